final class SceneBuilder {
	static void drawTileObject(Scene arg0, int arg1, byte arg2, int arg3, int arg4, int arg5, CollisionMap arg6, int arg7, int arg8) {
	}
	static void placeSceneObject(int arg0, int arg1, int arg2, int arg3, Unk__ arg4, int arg5, int arg6, int arg7, int arg8, Unk__ arg9) {
	}
}

final class VertexSource {
	static Sprite loadSprite(int arg0, int arg1, Unk__ arg2, int arg3) {
		return null;
	}
}

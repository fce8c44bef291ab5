final class Scene {
	static int cameraYaw;
	static Unk__ minimapSprite;
	static Unk__ pendingObjects;

	Scene(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
	void addEntity(Unk__ arg0, int arg1, int arg2, Unk__ arg3, int arg4, Player2 arg5, Unk__ arg6, int arg7, Unk__ arg8) {
	}
	void addEntity(Unk__ arg0, int arg1, int arg2, Unk__ arg3, int arg4, Player2 arg5, Unk__ arg6, int arg7, Unk__ arg8, Unk__ arg9, Unk__ arg10, Unk__ arg11) {
	}
	void addGroundDecoration(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, int arg5, int arg6) {
	}
	boolean addObject(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ObjectModel arg6, int arg7, int arg8, int arg9) {
		return false;
	}
	static void addOccluder(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
	}
	void addTile(int arg0, int arg1, int arg2, int arg3, byte arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19) {
	}
	void addTile(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19) {
	}
	void addWall(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, Object arg5, int arg6, int arg7, int arg8, int arg9) {
	}
	void addWall(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, ObjectModel arg5, int arg6, int arg7, int arg8, int arg9) {
	}
	void addWallDecoration(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
	}
	void applyLighting(int arg0, int arg1, int arg2) {
	}
	int getFlags(int arg0, int arg1, int arg2) {
		return 0;
	}
	int getWallUid(int arg0, int arg1, int arg2) {
		return 0;
	}
	void markBridge(int arg0, int arg1) {
	}
	static int noise(boolean arg0, int arg1, int arg2) {
		return 0;
	}
	void place(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, int arg5, int arg6) {
	}
	void place(int arg0, int arg1, int arg2, int arg3, ObjectModel arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
	}
	void place(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ObjectModel arg6, int arg7, int arg8, int arg9) {
	}
	void setDecorationOffset(int arg0, int arg1, int arg2, int arg3) {
	}
	void setRenderPlane(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
	static void setupViewport(int[] arg0, int arg1, int arg2, int arg3, int arg4) {
	}
}

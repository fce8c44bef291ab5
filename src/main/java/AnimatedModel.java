final class AnimatedModel extends ObjectModel {
	byte defaultFaceType;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	short[] faceColors;
	int faceCount;
	int[][] faceGroups;
	int[] faceGroupsSource;
	int[] faceLabel;
	byte[] faceShadeMode;
	byte[] faceTexture;
	byte[] faceType;
	static int[] fallbackAnim;
	int height;
	static int pickCount;
	boolean ready;
	int textureCount;
	int[] texturePointA;
	int vertexCount;
	int[][] vertexGroups;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;

	AnimatedModel(AnimatedModel[] arg0, int arg1) {
	}
	AnimatedModel() {
	}
	AnimatedModel a(boolean arg0) {
		return null;
	}
	AnimatedModel a(int arg0, int arg1, int arg2, int arg3, boolean arg4) {
		return null;
	}
	void computeBounds() {
	}
	AnimatedModel copy(boolean arg0) {
		return null;
	}
	int getModelHeight() {
		return 0;
	}
	void render(int rotation, int rotX, int rotY, int pitch, int zoom, int y, int z) {
	}
	void reset() {
	}
	void rotate() {
	}
	void rotate90() {
	}
	void scale(int arg0, int arg1, int arg2) {
	}
	void setFrame(int arg0) {
	}
	void translate(int arg0, int arg1, int arg2) {
	}
}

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
	AnimatedModel a(int heightSW, int heightSE, int heightNE, int heightNW, boolean newCopy) {
		if (heightSW == heightSE && heightSW == heightNE && heightSW == heightNW) {
			return this;
		}
		AnimatedModel model = this;
		if (newCopy) {
			model = copy(true);
		}
		int midY = (heightSW + heightSE + heightNE + heightNW) / 4;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int x = vertexX[vertex];
			int z = vertexZ[vertex];
			int southY = heightSW + (heightSE - heightSW) * (x + 64) / 128;
			int northY = heightNW + (heightNE - heightNW) * (x + 64) / 128;
			int groundY = southY + (northY - southY) * (z + 64) / 128;
			model.vertexY[vertex] = vertexY[vertex] + groundY - midY;
		}
		return model;
	}
	void computeBounds() {
		modelHeight = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (-vertexY[vertex] > modelHeight) {
				modelHeight = -vertexY[vertex];
			}
		}
	}
	AnimatedModel copy(boolean flag) {
		AnimatedModel model = new AnimatedModel();
		model.vertexCount = vertexCount;
		model.faceCount = faceCount;
		model.textureCount = textureCount;
		model.vertexX = new int[vertexCount];
		model.vertexY = new int[vertexCount];
		model.vertexZ = new int[vertexCount];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			model.vertexX[vertex] = vertexX[vertex];
			model.vertexY[vertex] = vertexY[vertex];
			model.vertexZ[vertex] = vertexZ[vertex];
		}
		model.faceA = faceA;
		model.faceB = faceB;
		model.faceC = faceC;
		model.faceColorA = faceColorA;
		model.faceColorB = faceColorB;
		model.faceColorC = faceColorC;
		model.faceColors = faceColors;
		model.faceShadeMode = faceShadeMode;
		model.faceType = faceType;
		model.faceTexture = faceTexture;
		model.defaultFaceType = defaultFaceType;
		model.texturePointA = texturePointA;
		model.faceLabel = faceLabel;
		model.faceGroupsSource = faceGroupsSource;
		model.vertexGroups = vertexGroups;
		model.faceGroups = faceGroups;
		model.modelHeight = modelHeight;
		return model;
	}
	int getModelHeight() {
		computeBounds();
		return modelHeight;
	}
	void render(int rotation, int rotX, int rotY, int pitch, int zoom, int y, int z) {
	}
	void reset() {
	}
	void rotate() {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int x = vertexX[vertex];
			vertexX[vertex] = vertexZ[vertex];
			vertexZ[vertex] = -x;
		}
	}
	void scale(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] = vertexX[vertex] * x / 128;
			vertexY[vertex] = vertexY[vertex] * y / 128;
			vertexZ[vertex] = vertexZ[vertex] * z / 128;
		}
	}
	void setFrame(int arg0) {
	}
	void translate(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += x;
			vertexY[vertex] += y;
			vertexZ[vertex] += z;
		}
	}
}

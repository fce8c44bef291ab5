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
	int[] texturePointC;
	int[] texturePointB;
	byte[] faceShadeMode;
	byte[] faceTexture;
	byte[] faceAlphas;
	static int[] pickedUids = new int[1000];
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

	// Joins the first count parts (null ones skipped) into one model: their vertices one after
	// another, their faces pointing at the moved vertices, with the lit colours, priorities,
	// alpha values and textures each part had. Groups are not joined, so the joined model cannot
	// be animated.
	AnimatedModel(AnimatedModel[] parts, int count) {
		boolean usesPriorities = false;
		boolean usesAlpha = false;
		boolean usesTextures = false;
		defaultFaceType = -1;
		for (int part = 0; part < count; part++) {
			AnimatedModel model = parts[part];
			if (model != null) {
				vertexCount += model.vertexCount;
				faceCount += model.faceCount;
				textureCount += model.textureCount;
				if (model.faceShadeMode != null) {
					usesPriorities = true;
				} else {
					if (defaultFaceType == -1) {
						defaultFaceType = model.defaultFaceType;
					}
					usesPriorities |= defaultFaceType != model.defaultFaceType;
				}
				usesAlpha |= model.faceAlphas != null;
				usesTextures |= model.faceTexture != null;
			}
		}
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceA = new int[faceCount];
		faceB = new int[faceCount];
		faceC = new int[faceCount];
		faceColorA = new int[faceCount];
		faceColorB = new int[faceCount];
		faceColorC = new int[faceCount];
		if (usesPriorities) {
			faceShadeMode = new byte[faceCount];
		}
		if (usesAlpha) {
			faceAlphas = new byte[faceCount];
		}
		if (usesTextures) {
			faceTexture = new byte[faceCount];
			faceColors = new short[faceCount];
		}
		if (textureCount > 0) {
			texturePointA = new int[textureCount];
			texturePointB = new int[textureCount];
			texturePointC = new int[textureCount];
		}
		int vertexBase = 0;
		int faceBase = 0;
		int textureBase = 0;
		for (int part = 0; part < count; part++) {
			AnimatedModel model = parts[part];
			if (model == null) {
				continue;
			}
			for (int vertex = 0; vertex < model.vertexCount; vertex++) {
				vertexX[vertexBase + vertex] = model.vertexX[vertex];
				vertexY[vertexBase + vertex] = model.vertexY[vertex];
				vertexZ[vertexBase + vertex] = model.vertexZ[vertex];
			}
			for (int face = 0; face < model.faceCount; face++) {
				int index = faceBase + face;
				faceA[index] = vertexBase + model.faceA[face];
				faceB[index] = vertexBase + model.faceB[face];
				faceC[index] = vertexBase + model.faceC[face];
				faceColorA[index] = model.faceColorA[face];
				faceColorB[index] = model.faceColorB[face];
				faceColorC[index] = model.faceColorC[face];
				if (usesPriorities) {
					faceShadeMode[index] = model.faceShadeMode != null ? model.faceShadeMode[face] : model.defaultFaceType;
				}
				if (usesAlpha && model.faceAlphas != null) {
					faceAlphas[index] = model.faceAlphas[face];
				}
				if (usesTextures) {
					if (model.faceTexture != null && model.faceTexture[face] != -1) {
						faceTexture[index] = (byte) (model.faceTexture[face] + textureBase);
						faceColors[index] = model.faceColors[face];
					} else {
						faceTexture[index] = -1;
					}
				}
			}
			// Texture points B and C come in texturePointB and texturePointC, as illuminate hands
			// them over.
			for (int texture = 0; texture < model.textureCount; texture++) {
				texturePointA[textureBase + texture] = vertexBase + model.texturePointA[texture];
				texturePointB[textureBase + texture] = vertexBase + model.texturePointB[texture];
				texturePointC[textureBase + texture] = vertexBase + model.texturePointC[texture];
			}
			vertexBase += model.vertexCount;
			faceBase += model.faceCount;
			textureBase += model.textureCount;
		}
		computeBounds();
	}
	AnimatedModel() {
	}
	AnimatedModel fitToGround(int heightSW, int heightSE, int heightNE, int heightNW, boolean newCopy) {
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
		model.faceAlphas = faceAlphas;
		model.faceTexture = faceTexture;
		model.defaultFaceType = defaultFaceType;
		model.texturePointA = texturePointA;
		model.texturePointB = texturePointB;
		model.texturePointC = texturePointC;
		model.vertexGroups = vertexGroups;
		model.faceGroups = faceGroups;
		model.modelHeight = modelHeight;
		return model;
	}
	int getModelHeight() {
		computeBounds();
		return modelHeight;
	}
	// A lit model draws as itself.
	AnimatedModel buildModel(byte guard) {
		return this;
	}
	// The RGB colour a face is filled with, or -1 for a hidden face (colour C -2). A textured face
	// takes its texture's average colour, a flat face (colour C -1) colour A, and a smooth face
	// its three corner colours with their lightness averaged.
	int faceRgb(int face) {
		if (faceColorC[face] == -2) {
			return -1;
		}
		if (faceTexture != null && faceTexture[face] != -1) {
			return SinCosTable.hslToRgb[SinCosTable.textureLoader.getColor(-4078, faceColors[face])];
		}
		if (faceColorC[face] == -1) {
			return SinCosTable.hslToRgb[faceColorA[face]];
		}
		int lightness = ((faceColorA[face] & 0x7f) + (faceColorB[face] & 0x7f) + (faceColorC[face] & 0x7f)) / 3;
		return SinCosTable.hslToRgb[faceColorA[face] & 0xff80 | lightness];
	}
	// Adds every shown face to TriangleBatch as the triangle of view points faceA, faceB and
	// faceC.
	void addFaces() {
		for (int face = 0; face < faceCount; face++) {
			int rgb = faceRgb(face);
			if (rgb != -1) {
				TriangleBatch.add(faceA[face], faceB[face], faceC[face], rgb);
			}
		}
	}
	// Adds the model's faces to the scene's view (TriangleBatch.setView): turned by yaw (2048ths
	// of a turn; 512 turns x into z and z into -x, as ObjectDefinition2 turns orientation 1) and
	// placed with its origin at x east, y down, z north in fine units; its depth in the batch is
	// that of its vertices' mean.
	void renderAt(int x, int y, int z, int yaw) {
		int sine = SinCosTable.sine[yaw & 0x7ff];
		int cosine = SinCosTable.cosine[yaw & 0x7ff];
		TriangleBatch.reserve(vertexCount);
		long depth = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int turnedX = vertexX[vertex] * cosine + vertexZ[vertex] * sine >> 16;
			int turnedZ = vertexZ[vertex] * cosine - vertexX[vertex] * sine >> 16;
			TriangleBatch.toView(vertex, x + turnedX, y + vertexY[vertex], z + turnedZ);
			depth += TriangleBatch.viewZ[vertex];
		}
		TriangleBatch.modelDepth = vertexCount == 0 ? 0 : (int) (depth / vertexCount);
		addFaces();
	}
	// Draws the model alone into the raster (an item's picture): rolled by rotY (x towards y),
	// turned by rotation + rotX about the vertical axis, moved by (zoom, y, z), then tilted down
	// by pitch as the scene view is, and projected about SinCosTable's centre.
	void render(int rotation, int rotX, int rotY, int pitch, int zoom, int y, int z) {
		int rollSine = SinCosTable.sine[rotY & 0x7ff];
		int rollCosine = SinCosTable.cosine[rotY & 0x7ff];
		int yawSine = SinCosTable.sine[rotation + rotX & 0x7ff];
		int yawCosine = SinCosTable.cosine[rotation + rotX & 0x7ff];
		int pitchSine = SinCosTable.sine[pitch & 0x7ff];
		int pitchCosine = SinCosTable.cosine[pitch & 0x7ff];
		TriangleBatch.boundsRight = Canvas3.width;
		TriangleBatch.boundsBottom = Canvas3.height;
		TriangleBatch.reserve(vertexCount);
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int rolledX = vertexY[vertex] * rollSine + vertexX[vertex] * rollCosine >> 16;
			int rolledY = vertexY[vertex] * rollCosine - vertexX[vertex] * rollSine >> 16;
			int turnedX = vertexZ[vertex] * yawSine + rolledX * yawCosine >> 16;
			int turnedZ = vertexZ[vertex] * yawCosine - rolledX * yawSine >> 16;
			int movedY = rolledY + y;
			int movedZ = turnedZ + z;
			TriangleBatch.viewX[vertex] = turnedX + zoom;
			TriangleBatch.viewY[vertex] = pitchCosine * movedY - pitchSine * movedZ >> 16;
			TriangleBatch.viewZ[vertex] = pitchSine * movedY + pitchCosine * movedZ >> 16;
		}
		addFaces();
		TriangleBatch.flush();
	}
	// Measures the model: modelHeight is its top above the origin, height its whole vertical
	// extent.
	void reset() {
		computeBounds();
		int lowest = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			if (vertexY[vertex] > lowest) {
				lowest = vertexY[vertex];
			}
		}
		height = modelHeight + lowest;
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
	// Tilts the model about the x axis by pitch (2048ths of a turn), y towards z.
	void setFrame(int pitch) {
		int sine = SinCosTable.sine[pitch & 0x7ff];
		int cosine = SinCosTable.cosine[pitch & 0x7ff];
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int y = vertexY[vertex];
			vertexY[vertex] = y * cosine - vertexZ[vertex] * sine >> 16;
			vertexZ[vertex] = y * sine + vertexZ[vertex] * cosine >> 16;
		}
	}
	void translate(int x, int y, int z) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			vertexX[vertex] += x;
			vertexY[vertex] += y;
			vertexZ[vertex] += z;
		}
	}
}

// One frame of an animation: the transforms of its base's slots that it moves a model by. A
// frame is file id & 0xffff of group id >> 16 of archive (AnimationSequence.frames packs them
// so), in the project's own format: the base id (short, AnimationBase), the count of transforms
// (byte), then for each its base slot (byte) and three signed shorts x, y and z. By the slot's
// type, a transform acts on the vertices of the slot's label groups (Model2.vertexGroups):
// 0 sets the origin to their mean, moved by x, y and z (no vertices: the origin is x, y, z);
// 1 moves them by x, y and z; 2 turns them about the origin by the angles z (x towards y), then
// x (y towards z), then y (x towards z), in 2048ths of a turn; 3 scales them about the origin
// by x, y and z (128 keeps the size). Type 5 adds x to the alpha of the faces of the slot's
// label groups (faceGroups), where the model has alphas.
final class AnimationFrame extends ColorCodes {
	static CacheArchive archive;
	private static int originX;
	private static int originY;
	private static int originZ;
	int base;
	int[] slots;
	int[] x;
	int[] y;
	int[] z;

	// The frame of that id, or null while it is not here (its group is then asked for).
	static AnimationFrame get(int id) {
		AnimationFrame frame = (AnimationFrame) AnimationCache.frames.get(9325, id);
		if (frame != null) {
			return frame;
		}
		byte[] data = archive.getFileData(0, id & 0xffff, id >> 16);
		if (data == null) {
			return null;
		}
		Buffer buffer = new Buffer(data);
		frame = new AnimationFrame();
		frame.base = buffer.readUnsignedShort((byte) 24);
		int count = buffer.readUnsignedByte(0);
		frame.slots = new int[count];
		frame.x = new int[count];
		frame.y = new int[count];
		frame.z = new int[count];
		for (int i = 0; i < count; i++) {
			frame.slots[i] = buffer.readUnsignedByte(0);
			frame.x[i] = buffer.readShort((byte) -99);
			frame.y[i] = buffer.readShort((byte) -99);
			frame.z[i] = buffer.readShort((byte) -99);
		}
		AnimationCache.frames.put(frame, 0, id);
		return frame;
	}

	// Moves the model by the transforms of frame id whose slots are in slots (inSlots) or not in
	// them (!inSlots; a null slots holds none), and by every origin. A frame or base not here
	// yet moves nothing.
	static void apply(AnimatedModel model, int id, int[] slots, boolean inSlots) {
		AnimationFrame frame = get(id);
		AnimationBase base = frame == null ? null : AnimationBase.get(frame.base);
		if (base == null) {
			return;
		}
		originX = 0;
		originY = 0;
		originZ = 0;
		for (int i = 0; i < frame.slots.length; i++) {
			int slot = frame.slots[i];
			boolean listed = false;
			for (int j = 0; slots != null && j < slots.length; j++) {
				listed |= slots[j] == slot;
			}
			if (base.types[slot] == 0 || listed == inSlots) {
				transform(model, base.types[slot], base.labels[slot], frame.x[i], frame.y[i], frame.z[i]);
			}
		}
	}

	private static void transform(AnimatedModel model, int type, int[] labels, int x, int y, int z) {
		if (type == 5) {
			if (model.faceAlphas == null || model.faceGroups == null) {
				return;
			}
			// The copy shares its alphas with the model it was made from.
			model.faceAlphas = model.faceAlphas.clone();
			for (int label : labels) {
				for (int i = 0; label < model.faceGroups.length && i < model.faceGroups[label].length; i++) {
					int face = model.faceGroups[label][i];
					model.faceAlphas[face] = (byte) Math.max(0, Math.min(255, (model.faceAlphas[face] & 0xff) + x));
				}
			}
			return;
		}
		if (model.vertexGroups == null) {
			return;
		}
		if (type == 0) {
			int count = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int label : labels) {
				for (int i = 0; label < model.vertexGroups.length && i < model.vertexGroups[label].length; i++) {
					int vertex = model.vertexGroups[label][i];
					originX += model.vertexX[vertex];
					originY += model.vertexY[vertex];
					originZ += model.vertexZ[vertex];
					count++;
				}
			}
			if (count > 0) {
				originX /= count;
				originY /= count;
				originZ /= count;
			}
			originX += x;
			originY += y;
			originZ += z;
			return;
		}
		for (int label : labels) {
			for (int i = 0; label < model.vertexGroups.length && i < model.vertexGroups[label].length; i++) {
				int vertex = model.vertexGroups[label][i];
				if (type == 1) {
					model.vertexX[vertex] += x;
					model.vertexY[vertex] += y;
					model.vertexZ[vertex] += z;
				} else if (type == 2) {
					int dx = model.vertexX[vertex] - originX;
					int dy = model.vertexY[vertex] - originY;
					int dz = model.vertexZ[vertex] - originZ;
					int sine = SinCosTable.sine[z & 0x7ff];
					int cosine = SinCosTable.cosine[z & 0x7ff];
					int turned = dy * sine + dx * cosine >> 16;
					dy = dy * cosine - dx * sine >> 16;
					dx = turned;
					sine = SinCosTable.sine[x & 0x7ff];
					cosine = SinCosTable.cosine[x & 0x7ff];
					turned = dy * cosine - dz * sine >> 16;
					dz = dy * sine + dz * cosine >> 16;
					dy = turned;
					sine = SinCosTable.sine[y & 0x7ff];
					cosine = SinCosTable.cosine[y & 0x7ff];
					turned = dz * sine + dx * cosine >> 16;
					dz = dz * cosine - dx * sine >> 16;
					dx = turned;
					model.vertexX[vertex] = originX + dx;
					model.vertexY[vertex] = originY + dy;
					model.vertexZ[vertex] = originZ + dz;
				} else if (type == 3) {
					model.vertexX[vertex] = originX + (model.vertexX[vertex] - originX) * x / 128;
					model.vertexY[vertex] = originY + (model.vertexY[vertex] - originY) * y / 128;
					model.vertexZ[vertex] = originZ + (model.vertexZ[vertex] - originZ) * z / 128;
				}
			}
		}
	}
}

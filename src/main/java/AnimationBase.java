// The base of animation frames: for each slot, a transform type and the label groups it acts on
// (AnimationFrame's types). A base is group id of Skins.cache, file 0, in the project's own
// format: a byte, the count of slots; for each slot its type (byte), then the count of its
// labels (byte) and each label (byte).
final class AnimationBase extends ColorCodes {
	int[] types;
	int[][] labels;

	// The base of that id, or null while it is not here (its group is then asked for).
	static AnimationBase get(int id) {
		AnimationBase base = (AnimationBase) AnimationCache.bases.get(9325, id);
		if (base != null) {
			return base;
		}
		byte[] data = Skins.cache.getFileData(0, 0, id);
		if (data == null) {
			return null;
		}
		Buffer buffer = new Buffer(data);
		base = new AnimationBase();
		int count = buffer.readUnsignedByte(0);
		base.types = new int[count];
		base.labels = new int[count][];
		for (int slot = 0; slot < count; slot++) {
			base.types[slot] = buffer.readUnsignedByte(0);
			base.labels[slot] = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < base.labels[slot].length; i++) {
				base.labels[slot][i] = buffer.readUnsignedByte(0);
			}
		}
		AnimationCache.bases.put(base, 0, id);
		return base;
	}
}

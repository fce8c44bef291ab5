/**
 * Keeps shared status texts and a camera height, and loads animation sequences by id through a
 * cache.
 */
final class ObjectDefLoader {
	static int cameraHeight;
	static u captionText;
	static u code24First = TextFactory.create((byte) -60, "Server reply code 24");
	static u headingText;
	static u labelText;
	static u listFullText = TextFactory.create((byte) -60, "Your friend list is full. Max of 100, or 200 for members");
	static u titleText;

	static u[] filterOptions(byte guard, u[] options) {
		return null;
	}
	// The sequence of that id (config group SequenceLoader.GROUP), or null when there is none.
	static AnimationSequence getSequence(int id, int guard) {
		AnimationSequence sequence = (AnimationSequence) AnimationSequence.cache.get(9325, id);
		if (sequence != null) {
			return sequence;
		}
		// On a cache miss the file is read and decoded, and when it is absent nothing is cached,
		// so each later call for that id reads the archive again.
		byte[] data = Sequences.cache.getFileData(0, id, SequenceLoader.GROUP);
		if (data == null) {
			return null;
		}
		sequence = new AnimationSequence();
		sequence.decode(new Buffer(data));
		AnimationSequence.cache.put(sequence, 0, id);
		return sequence;
	}
}

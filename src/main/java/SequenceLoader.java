final class SequenceLoader {
	static int sequenceTable;
	// The config group the sequence definitions are in (file = id).
	static final int GROUP = 12;

	// Sequences: ObjectDefLoader.getSequence reads their definitions through Sequences.cache, and
	// their frames and the frames' bases come from the frame and base archives (AnimationFrame,
	// AnimationBase).
	static void setup(CacheArchive bases, CacheArchive frames, int guard, CacheArchive config) {
		Sequences.cache = config;
		AnimationFrame.archive = frames;
		Skins.cache = bases;
	}
}

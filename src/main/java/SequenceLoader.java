final class SequenceLoader {
	static Sprite bannerSprite;
	static int sequenceTable;
	// The config group the sequence definitions are in (file = id).
	static final int GROUP = 12;

	// Sequences: ObjectDefLoader.getSequence reads their definitions through Sequences.cache. The
	// frame archives are not read: no frame loader exists.
	static void setup(CacheArchive frames, CacheArchive bases, int guard, CacheArchive config) {
		Sequences.cache = config;
	}
}

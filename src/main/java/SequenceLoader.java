final class SequenceLoader {
	static Sprite bannerSprite;
	static int sequenceTable;

	static void setup(CacheArchive arg0, CacheArchive arg1, int arg2, CacheArchive arg3) {
	}
}

final class ObjectLoader {
	static int largeFont;

	static void initDefinitions(CacheArchive arg0, CacheArchive arg1, boolean arg2, int arg3) {
	}
}

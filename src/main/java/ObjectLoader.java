final class ObjectLoader {
	static Canvas2 largeFont;

	static void initDefinitions(CacheArchive arg0, CacheArchive arg1, boolean arg2, int arg3) {
	}
}

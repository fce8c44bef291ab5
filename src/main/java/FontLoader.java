final class FontLoader {
	static void loadConfig(int arg0, CacheArchive arg1) {
	}
	static int loadFont(int arg0, Prefix arg1, u arg2, u arg3) {
		return 0;
	}
}

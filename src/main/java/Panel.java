final class Panel {
	static boolean assetsLoaded;
	static LruCache cache = new LruCache(64);
	static int clickX;
	static u compassName;
	static u firstOption;
	static LruCache modelCache = new LruCache(64);
	static u notFoundPrefix;
	static int objectSpellCount;
	static int panelX;
	static int[] positions;

	static FlagDefinition getFlagDefinition(int arg0, int arg1) {
		return null;
	}
	byte[] read(int arg0, int arg1) {
		return null;
	}
	void write(int arg0, byte[] arg1, int arg2, int arg3) {
	}
}

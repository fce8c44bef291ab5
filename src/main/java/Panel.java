final class Panel {
	static boolean assetsLoaded;
	static Unk__ cache;
	static int clickX;
	static u compassName;
	static u firstOption;
	static LruCache modelCache;
	static u notFoundPrefix;
	static int objectSpellCount;
	static int panelX;
	static int[] positions;

	static FlagDefinition getFlagDefinition(int arg0, int arg1) {
		return null;
	}
}

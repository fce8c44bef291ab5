final class Panel {
	static boolean assetsLoaded;
	static Unk__ cache;
	static int clickX;
	static u compassName;
	static u firstOption;
	static Unk__ modelCache;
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

final class MapFunctions {
	static u floorsReadyText;
	static Sprite[] functionSprites;
	static int savedTime;

	static void loadConfig(byte arg0, Unk__ arg1) {
	}
	static int totalCount(int arg0) {
		return 0;
	}
}

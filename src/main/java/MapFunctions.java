final class MapFunctions {
	static u floorsReadyText;
	static int functionSprites;
	static int savedTime;

	static int totalCount(int arg0) {
		return 0;
	}
}

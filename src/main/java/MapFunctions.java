final class MapFunctions {
	static u floorsReadyText;
	static Sprite[] functionSprites;

	static int totalCount(int arg0) {
		return 0;
	}
}

final class MapFunctions {
	static Sprite[] functionSprites;

	static int totalCount(int arg0) {
		return 0;
	}
}

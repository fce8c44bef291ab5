/**
 * Holds the map function sprites; totalCount is the length of FloorLoader.frameNames.
 */
final class MapFunctions {
	static Sprite[] functionSprites;

	static int totalCount(int guard) {
		return FloorLoader.frameNames.length;
	}
}

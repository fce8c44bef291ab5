final class MapDots {
	static int[] sprites;
}

final class HitSplats {
	static int[][] grid;
	static Sprite[] sprites;
}

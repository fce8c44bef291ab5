final class HitSplats {
	static int[][] grid;
	static Unk__[] sprites;
}

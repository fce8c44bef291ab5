final class l {
	static int h;
	static int i;
	static int n;
	// Whether the player option of the slot is ranked lower (below walking).
	static boolean[] playerOptionLowPriority = new boolean[5];
}

final class SpriteTables {
	static int[] spriteHeights;
}

final class FlamePalettes {
	static int[] bluePalette;
}

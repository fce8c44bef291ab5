/**
 * Holds a single static int array, colors, which starts null.
 */
final class ActivePalette {
	static int[] colors;
}

/**
 * Holds a single static int array, colors, which starts null.
 */
final class AlternatePalette {
	static int[] colors;
}

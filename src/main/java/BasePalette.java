/**
 * Holds one shared int array, null until it is assigned.
 */
final class BasePalette {
	static int[] colors;
}

/**
 * Holds one shared int buffer of 1000 entries, all 0 at the start.
 */
final class IconColumnData {
	static int[] buffer = new int[1000];
}

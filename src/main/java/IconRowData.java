/**
 * Holds one shared int array of 1000 icon tile y values, all 0 at the start.
 */
final class IconRowData {
	static int[] iconTileY = new int[1000];
}

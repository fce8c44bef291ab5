/**
 * Holds an LruCache built with size 64 and a tile light grid that is unset here.
 */
final class TerrainData {
	static LruCache cache = new LruCache(64);
	static int[][] tileLight;
}

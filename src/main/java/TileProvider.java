/**
 * Supplies each tile's colour, pixels, enabled state and low-alpha test by tile id.
 */
interface TileProvider {
	int getColor(int check, int tileId);
	int[] getPixels(int tileId, int check);
	boolean isEnabled(int tileId, int check);
	boolean isLowAlpha(byte check, int tileId);
}

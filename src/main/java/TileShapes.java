/**
 * Holds overlay shapes as a three-level byte array, unset here.
 */
final class TileShapes {
	static byte[][][] overlayShapes;
}

final class TileShapes {
	static int[][][] overlayShapes;
}

final class TileRows {
	static int[] rowOffsets;
}

final class TileData {
	static byte[][][] tileFlags;
}

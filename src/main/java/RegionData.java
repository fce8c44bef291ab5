final class RegionData {
	static byte[][][] tileBytes;
	static int[][][] tileTable;
}

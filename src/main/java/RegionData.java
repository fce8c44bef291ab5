final class RegionData {
	static int[][][] tileTable;
}

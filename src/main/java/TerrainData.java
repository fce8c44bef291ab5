final class TerrainData {
	static Unk__ cache;
	static int[][] tileLight;
}

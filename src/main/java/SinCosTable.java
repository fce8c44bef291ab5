final class SinCosTable {
	static int[] cosTable;
	static int[] cosine;
	static int[] sinTable;
	static int[] sine;
	static TileScene textureLoader;
	static TileScene tileProvider;

	static void invalidate() {
	}
	static void setBrightness(double arg0) {
	}
	static void update() {
	}
}

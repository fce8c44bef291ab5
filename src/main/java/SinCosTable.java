final class SinCosTable {
	static int[] cosine = new int[2048];
	static boolean enabled;
	static int[] hslToRgb = new int[65536];
	static int[] sine = new int[2048];
	static TileProvider textureLoader;

	static {
		for (int angle = 0; angle < 2048; angle++) {
			sine[angle] = (int) (65536.0 * Math.sin(angle * Math.PI / 1024.0));
			cosine[angle] = (int) (65536.0 * Math.cos(angle * Math.PI / 1024.0));
		}
	}

	static void invalidate() {
	}
	static void reset() {
	}
	static void setBrightness(double brightness) {
	}
	static void setSize(int centreX, int centreY) {
	}
	static void setTextureLoader(TileProvider loader) {
		textureLoader = loader;
	}
	static void update() {
	}
}

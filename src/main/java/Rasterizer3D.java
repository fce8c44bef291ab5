final class Rasterizer3D {
	static int[] sineTable;

	static void setBrightness(double arg0) {
	}
	static void setTextureLoader(TextureLoader arg0) {
	}
}

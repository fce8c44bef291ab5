final class Renderer3D {
	static boolean enabled;
	static int[] heights;
	static int[] widths;

	static void reset() {
	}
	static void setSize(int arg0, int arg1) {
	}
}

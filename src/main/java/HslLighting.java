final class HslLighting {
	static int shade(int arg0, int arg1, int arg2) {
		return 0;
	}
}

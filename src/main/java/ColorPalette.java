final class ColorPalette {
	static int packHsl(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}

final class Interpolation {
	static int interpolate(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}
}

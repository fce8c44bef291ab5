final class ka {
	static void c(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	static void e(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
}

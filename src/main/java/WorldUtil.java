final class WorldUtil {
	static int[] buffer = new int[4000];

	static int computeIndex(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}
}

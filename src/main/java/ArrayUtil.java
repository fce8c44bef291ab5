final class ArrayUtil {
	static void clear(int[] arg0, int arg1, int arg2) {
	}
	static void copy(Unk__ arg0, int arg1, byte[] arg2, int arg3, int arg4) {
	}
	static void copy(byte[] arg0, int arg1, byte[] arg2, int arg3, int arg4) {
	}
}

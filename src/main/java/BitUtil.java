final class BitUtil {
	static void bitAnd(Unk__ arg0, int arg1) {
	}
	static int or(int arg0, int arg1) {
		return 0;
	}
}

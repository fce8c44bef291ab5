final class MaskUtil {
	static int and(int arg0, int arg1) {
		return 0;
	}
}

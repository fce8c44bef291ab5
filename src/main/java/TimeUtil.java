final class TimeUtil {
	static u styleAltPrefix9;
	static u stylePrefix9;

	static void sleep(long arg0, int arg1) {
	}
}

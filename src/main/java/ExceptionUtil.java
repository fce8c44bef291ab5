final class ExceptionUtil {
	static boolean toggleFlag;

	static void wrap(RuntimeException arg0, String arg1) {
	}
}

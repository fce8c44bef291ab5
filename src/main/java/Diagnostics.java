final class Diagnostics {
	static boolean showDebug;

	static void wrap(RuntimeException arg0, String arg1) {
	}
}

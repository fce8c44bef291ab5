final class ErrorReporter {
	static boolean textDialogOpen;

	static void reportError(Object arg0, int arg1, Exception arg2) {
	}
	static void wrap(RuntimeException arg0, String arg1) {
	}
}

class ErrorWrapper {
	static int a;
	static int b_2;
	static int c;
	static Unk__ cache;
	static u captionText;
	static int e;
	static int f;
	static u headingText;
	static int hintOffsetY;
	static Unk__ objectCache;
	static int packet111Count;
	static Unk__ registry;
	static Unk__ rendererTable;
	static u titleText;

	static void a(RuntimeException arg0, String arg1) {
	}
	static void a(boolean arg0) {
	}
	static boolean isReady(int arg0, int arg1, int arg2) {
		return false;
	}
	static void stopPlayback(int arg0) {
	}
	static Noise wrap(RuntimeException arg0, String arg1) {
		return null;
	}
}

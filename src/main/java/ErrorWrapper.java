class ErrorWrapper {
	static int a;
	static int b_2;
	static int c;
	static LruCache cache = new LruCache(64);
	static u captionText;
	static int e;
	static int f;
	static u headingText;
	static int hintOffsetY;
	static LruCache objectCache = new LruCache(64);
	static int packet111Count;
	static ChannelTable rendererTable = new ChannelTable(64);
	static u titleText;

	static void a(boolean arg0) {
	}
	static boolean isReady(int arg0, int arg1, int arg2) {
		return false;
	}
	static void stopPlayback(int arg0) {
	}
	static Noise wrap(RuntimeException cause, String context) {
		Noise noise;
		if (cause instanceof Noise) {
			noise = (Noise) cause;
			noise.prefix = noise.prefix + ' ' + context;
		} else {
			noise = new Noise(cause, context);
		}
		return noise;
	}
}

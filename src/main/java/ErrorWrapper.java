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
	static ChannelTable inventories = new ChannelTable(64);
	static u titleText;

	static void a(boolean guard) {
	}
	// Whether the models of object id for that type are here (and asked for when not).
	static boolean isReady(int id, int guard, int type) {
		return CacheLoader.loadObjectDef(false, id).isTypeLoaded((byte) -25, type);
	}
	// The music fades out, by 2 a cycle, and nothing follows it.
	static void stopPlayback(int guard) {
		SceneRenderer2.resetState(2, (byte) -19);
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

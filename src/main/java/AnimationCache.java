final class AnimationCache {
	// The animation frames and bases decoded so far, by id (AnimationFrame.get, AnimationBase.get):
	// their archives hand each file out once.
	static LruCache frames = new LruCache(256);
	static LruCache bases = new LruCache(64);

	static void reset(int guard) {
		frames.clear(-22666);
		bases.clear(-22666);
	}
}

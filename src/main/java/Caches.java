final class Caches {
	static LruCache modelCache = new LruCache(64);
	static LruCache network = new LruCache(64);
}

/**
 * Holds two shared LRU caches, each constructed with 64 as its size argument.
 */
final class Caches {
	static LruCache modelCache = new LruCache(64);
	static LruCache itemSprites = new LruCache(64);
}

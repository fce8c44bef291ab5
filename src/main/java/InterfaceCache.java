/**
 * A shared LruCache, built once at class load with an argument of 64.
 */
final class InterfaceCache {
	static LruCache cache = new LruCache(64);
}

/**
 * Shares one LruCache, built with 64, of underlay definitions; FloorCache.reset clears it.
 */
final class DefinitionCaches {
	static LruCache definitionCache = new LruCache(64);
}

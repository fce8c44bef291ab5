/**
 * Holds one shared least-recently-used cache, built with a size of 64.
 */
final class ModelRenderer {
	static LruCache cache = new LruCache(64);
}

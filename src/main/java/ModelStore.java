/**
 * Holds shared static texts, an archive reference and a model cache of size 64.
 */
final class ModelStore {
	static Prefix archive7;
	static u captionText;
	static LruCache models = new LruCache(64);
	static u titleText;
}

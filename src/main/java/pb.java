/**
 * Holds five static ints and litModels, an LruCache built with 64 at class load.
 */
final class pb {
	static int c;
	static int d;
	static int g;
	static int i;
	static LruCache litModels = new LruCache(64);
	static int p;
}

/**
 * Holds six static ints and baseModels, an LruCache built with 64 at class load.
 */
final class fe {
	static int a_2;
	static int b_2;
	static int c_2;
	static int d_2;
	static int e_2;
	static LruCache baseModels = new LruCache(64);
	static int n_2;
}

/**
 * Holds four static ints and an LruCache reference, which is null until assigned.
 */
final class ec {
	static int a_2;
	static int d;
	static int e;
	static int h;
	static LruCache n;
}

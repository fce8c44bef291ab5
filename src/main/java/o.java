/**
 * Holds four static int fields and no methods or other state.
 */
final class o {
	static int b;
	static int f;
	static int h;
	static int n;
}

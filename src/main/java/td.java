/**
 * Holds four static int fields and no methods or other state.
 */
final class td {
	static int c;
	static int d;
	static int k;
	static int n;
}

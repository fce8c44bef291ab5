/**
 * Holds four static int fields and no methods or other state.
 */
final class uc {
	static int a;
	static int d;
	static int e;
	static int p;
}

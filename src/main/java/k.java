/**
 * Holds five static int fields and no methods or other state.
 */
final class k {
	static int E;
	static int H;
	static int N;
	static int x;
	static int y;
}

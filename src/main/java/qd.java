/**
 * Holds three static int fields and no methods or other state.
 */
final class qd {
	static int C;
	static int w;
	static int x;
}

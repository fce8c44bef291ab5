/**
 * Holds five static int fields and no methods or other state.
 */
final class ef {
	static int nb;
	static int pb;
	static int vb;
	static int wb;
	static int xb;
}

/**
 * Holds five static int fields and no methods or other state.
 */
final class tb {
	static int E;
	static int N;
	static int o;
	static int r;
	static int y;
}

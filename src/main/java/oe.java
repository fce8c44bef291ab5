/**
 * Holds eight static int fields and no methods or other state.
 */
final class oe {
	static int A;
	static int C;
	static int D;
	static int a;
	static int o;
	static int p;
	static int r;
	static int v;
}

/**
 * Holds six static int fields and no methods or other state.
 */
final class h {
	static int b_2;
	static int c;
	static int j;
	static int k;
	static int o;
	static int q;
}

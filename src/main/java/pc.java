/**
 * Holds eight static int fields and no methods or other state.
 */
final class pc {
	static int b;
	static int c;
	static int f;
	static int i;
	static int l;
	static int q;
	static int s;
	static int t;
}

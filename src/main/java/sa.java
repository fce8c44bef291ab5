/**
 * Holds thirteen static int fields and one static boolean, with no methods or other state.
 */
final class sa {
	static int A;
	static int C;
	static int D;
	static int E;
	static int G;
	static int H;
	static int I;
	static int L;
	static int P;
	static int R;
	static int V;
	static int X;
	static boolean v;
	static int z;
}

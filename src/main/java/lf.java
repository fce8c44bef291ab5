/**
 * Holds twelve static int fields and no methods or other state.
 */
final class lf {
	static int B;
	static int F;
	static int K;
	static int R;
	static int S;
	static int U;
	static int V;
	static int W;
	static int db;
	static int eb;
	static int gb;
	static int w;
}

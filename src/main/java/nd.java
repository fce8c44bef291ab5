/**
 * Holds sixteen static int fields and no methods, all shared as static state by any caller.
 */
final class nd {
	static int Ab;
	static int Bb;
	static int Ob;
	static int Tb;
	static int Yb;
	static int Z;
	static int ec;
	static int fc;
	static int gb;
	static int hc;
	static int ic;
	static int kb;
	static int kc;
	static int nc;
	static int yb;
	static int zb;
}

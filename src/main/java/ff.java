/**
 * Holds ten static int fields and no methods or other state.
 */
final class ff {
	static int Ab;
	static int Fb;
	static int gb;
	static int ib;
	static int mb;
	static int nb;
	static int tb;
	static int ub;
	static int xb;
	static int zb;
}

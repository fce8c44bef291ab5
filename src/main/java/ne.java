/**
 * Holds fourteen static int fields and no methods, all shared static state.
 */
final class ne {
	static int Db;
	static int Eb;
	static int Gb;
	static int Y;
	static int cb;
	static int db;
	static int eb;
	static int ib;
	static int mb;
	static int nb;
	static int ob;
	static int pb_2;
	static int xb;
	static int yb;
}

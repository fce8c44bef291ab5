/**
 * Eight static int fields, none given a starting value, so all zero.
 */
final class cb {
	static int Y;
	static int Z;
	static int ab;
	static int bb;
	static int gb;
	static int hb;
	static int lb;
	static int qb;
}

/**
 * Holds five static int fields and one static boolean flag, with no methods.
 */
final class dd {
	static int C;
	static int L;
	static int M;
	static int P;
	static int v;
	static boolean x;
}

/**
 * Holds six static int fields and the static boolean lowMemory, no methods.
 */
final class fb {
	static int Y;
	static int gb;
	static boolean lowMemory;
	static int mb;
	static int sb;
	static int tb_2;
	static int ub;
}

/**
 * Holds eight static int fields and one static boolean, with no methods.
 */
final class nf {
	static int c;
	static int e_2;
	static int g;
	static int h_2;
	static int i_2;
	static boolean j_2;
	static int k_2;
	static int r;
	static int t_2;
}

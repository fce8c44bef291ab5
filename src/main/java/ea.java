/**
 * Holds six static int fields and no methods or other state.
 */
final class ea {
	static int a_2;
	static int e_2;
	static int o_2;
	static int t;
	static int w;
	static int x;
}

/**
 * Holds seven static int fields and no methods or other state.
 */
final class e {
	static int e;
	static int f;
	static int g;
	static int m;
	static int o;
	static int r;
	static int s_2;
}

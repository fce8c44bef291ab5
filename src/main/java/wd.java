/**
 * Holds three static int fields and no methods or other state.
 */
final class wd {
	static int d;
	static int f;
	static int j_2;
}

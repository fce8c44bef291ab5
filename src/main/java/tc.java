/**
 * Holds three static int fields and no methods or other state.
 */
final class tc {
	static int h;
	static int n;
	static int o;
}

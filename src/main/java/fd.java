/**
 * Holds three static int fields and no methods or other state.
 */
final class fd {
	static int a;
	static int o;
	static int u;
}

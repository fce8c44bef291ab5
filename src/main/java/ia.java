/**
 * Holds two static int fields and no methods or other state.
 */
final class ia {
	static int n;
	static int q;
}

/**
 * Holds two static int fields and no methods or other state.
 */
final class t {
	static int C;
	static int F;
}

/**
 * Holds two static int fields and no methods or other state.
 */
final class m {
	static int e;
	static int j;
}

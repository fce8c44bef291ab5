/**
 * Holds two static int fields and no methods or other state.
 */
final class we {
	static int hb;
	static int jb;
}

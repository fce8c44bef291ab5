/**
 * Holds five static int fields and no methods or other state.
 */
final class re {
	static int c;
	static int d;
	static int g;
	static int l;
	static int s;
}

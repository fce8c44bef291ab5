/**
 * Holds six static int fields and no methods or other state.
 */
final class ta {
	static int c;
	static int f;
	static int g;
	static int h;
	static int p;
	static int q;
}

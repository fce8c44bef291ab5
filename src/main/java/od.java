/**
 * Holds seven static int fields and no methods or other state.
 */
final class od {
	static int B;
	static int C;
	static int b;
	static int i;
	static int l;
	static int m;
	static int w;
}

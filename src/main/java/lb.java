/**
 * Holds seven static int fields and no methods or other state.
 */
final class lb {
	static int b;
	static int c;
	static int g;
	static int h;
	static int j;
	static int p;
	static int s;
}

/**
 * Holds seven static int fields and no methods or other state.
 */
final class ld {
	static int A;
	static int a;
	static int b;
	static int e;
	static int i;
	static int l;
	static int w;
}

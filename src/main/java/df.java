/**
 * Holds seven static int fields and no methods or other state.
 */
final class df {
	static int Z;
	static int ab;
	static int bb;
	static int eb;
	static int jb;
	static int vb;
	static int zb;
}

/**
 * Holds four static int fields and no methods or other state.
 */
final class ua {
	static int bb;
	static int gb;
	static int ib;
	static int jb;
}

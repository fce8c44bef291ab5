/**
 * Holds three static int fields and no methods or other state.
 */
final class qe {
	static int A;
	static int l;
	static int x;
}

/**
 * Holds five static int fields and no methods or other state.
 */
final class ga {
	static int B;
	static int F;
	static int G;
	static int I;
	static int z;
}

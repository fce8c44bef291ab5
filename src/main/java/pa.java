/**
 * Holds five static int fields and no methods or other state.
 */
final class pa {
	static int Bb;
	static int sb;
	static int vb;
	static int wb;
	static int zb;
}

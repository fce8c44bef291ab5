/**
 * Holds seven static ints; valueLabel returns null for any pair of arguments.
 */
final class jf {
	static int F;
	static int N;
	static int O;
	static int W;
	static int X;
	static int ab;
	static int y;

	static u valueLabel(int guard, int value) {
		return null;
	}
}

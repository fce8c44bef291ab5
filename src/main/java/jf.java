final class jf {
	static int F;
	static int N;
	static int O;
	static int W;
	static int X;
	static int ab;
	static int y;

	static u b(int arg0, int arg1) {
		return null;
	}
}

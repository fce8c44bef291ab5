final class k {
	static int[] B;
	static int E;
	static int H;
	static int N;
	static int x;
	static int y;
}

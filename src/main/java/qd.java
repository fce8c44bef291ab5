final class qd {
	static int A;
	static int C;
	static int w;
	static int x;
}

final class lc {
	static int D;
	static int a;
	static int d;
	static int e;
	static int g;
	static int k;
	static int[] z;
}

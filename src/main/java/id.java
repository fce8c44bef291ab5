final class id {
	static int a;
	static int e;
	static int f;
	static int i;
	static int k;
	static int m;
	static int n_2;
	static int p;
	static int q;
	static int r;

	static void a(int arg0) {
	}
}

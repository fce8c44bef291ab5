final class ld {
	static int A;
	static int a;
	static int b;
	static int e;
	static int i;
	static int j;
	static int l;
	static int r;
	static int w;
}

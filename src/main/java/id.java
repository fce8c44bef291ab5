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
	// The number of varps with a definition (config group 16), read at loading stage 70.
	static int settingCount;
}

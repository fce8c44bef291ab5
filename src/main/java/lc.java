final class lc {
	static int D;
	static int a;
	static int d;
	static int e;
	static int g;
	static int k;
	// Only the login reset (ObjectDefinition2.resetAll) reads it, and no code gives its length.
	static int[] z = new int[0];
}

/**
 * Holds eleven static int fields and no methods or other state.
 */
final class pd {
	static int A;
	static int C;
	static int a;
	static int e;
	static int f;
	static int g;
	static int k;
	static int o;
	static int p;
	static int v;
	static int z;
}

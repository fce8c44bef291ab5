/**
 * Holds nine static int fields and no methods or other state.
 */
final class ud {
	static int d;
	static int f;
	static int h;
	static int i;
	static int k;
	static int l;
	static int o;
	static int q;
	static int s;
}

/**
 * Holds eleven static int fields and no methods or other state.
 */
final class rc {
	static int b;
	static int d_2;
	static int e;
	static int f;
	static int h;
	static int k;
	static int l;
	static int m_2;
	static int o;
	static int p_2;
	static int q;
}

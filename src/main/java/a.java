/**
 * Seven static int fields with no initializers, so each starts at zero.
 */
final class a {
	static int B;
	static int l_2;
	static int m_2;
	static int n;
	static int q_2;
	static int t;
	static int w;
}

/**
 * Holds four static int fields and no methods or other state.
 */
final class ge {
	static int b;
	static int d;
	static int m_2;
	static int o;
}

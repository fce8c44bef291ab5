/**
 * Holds five static ints, a long, and a 100-slot Object array made at load.
 */
final class sb {
	static int a;
	static Object[] b = new Object[100];
	static long c_2;
	static int e;
	static int i_2;
	static int m_2;
	static int o;
}

/**
 * Holds seven static int fields and no methods or other state.
 */
final class q {
	static int Rc;
	static int Sc;
	static int Tc;
	static int Uc;
	static int Wc;
	static int Yc;
	static int ad;
}

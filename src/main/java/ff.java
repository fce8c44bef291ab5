final class ff {
	static int Ab;
	static int Fb;
	static int gb;
	static int ib;
	static int mb;
	static int nb;
	static int tb;
	static int ub;
	static int xb;
	static int zb;

	static hd b(int arg0, int arg1) {
		return null;
	}
}

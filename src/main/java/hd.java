final class hd {
	static int Db;
	static int Fb;
	static int Ib;
	static int Jb;
	static int Kb;
	static int bb;
	static int cb_2;
	static int gb;
	static int jb;
	int lb;
	static int qb;
	int type;
	static int ub;
	static int xb;
	static int zb;
}

final class r {
	static int Gb;
	static int Kb;
	static int Mb;
	static int Ob;
	static int Pb;
	static int Qb;
	static int Tb;
	static int Wb;
}

final class se {
	static boolean Y;
	static int Z;
	static Unk__ kb;
	static int ob;
}

final class we {
	static int hb;
	static int jb;
	static Unk__ mb;
}

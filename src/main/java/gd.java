final class gd {
	static Unk__ c;
	static int d;
	static int e;
	static int h;
}

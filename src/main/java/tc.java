final class tc {
	static Unk__ b;
	static int h;
	static int n;
	static int o;
}

final class tb {
	static int E;
	static int N;
	static int g_2;
	static int o;
	static int r;
	static int y;
}

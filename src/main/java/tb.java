final class tb {
	static int E;
	static Player2[] L;
	static int N;
	static int g_2;
	static int o;
	static int r;
	static int y;
}

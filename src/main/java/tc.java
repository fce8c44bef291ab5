final class tc {
	static NodeDeque b;
	static int h;
	static int n;
	static int o;
}

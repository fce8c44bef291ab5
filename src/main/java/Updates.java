final class Updates {
	static int cycle;
	static boolean isEnabled;
	static int maskUpdateCount;
}

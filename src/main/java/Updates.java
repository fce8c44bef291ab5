final class Updates {
	static boolean isEnabled;
	static int maskUpdateCount;
}

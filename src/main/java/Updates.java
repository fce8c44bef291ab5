final class Updates {
	static boolean isEnabled;
}

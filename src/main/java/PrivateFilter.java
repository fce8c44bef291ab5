final class PrivateFilter {
	static int mode;
}

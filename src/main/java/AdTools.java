final class AdTools {
	static int state;
}

final class Menu {
	static boolean chatNoticePending;
	static int flashColor;
}

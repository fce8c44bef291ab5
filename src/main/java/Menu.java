final class Menu {
	static boolean chatNoticePending;
	static int flashColor;

	static void addOption(int arg0, byte arg1, int arg2, u arg3, u arg4, int arg5, int arg6) {
	}
}

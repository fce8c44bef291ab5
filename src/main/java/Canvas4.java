final class Canvas4 {
	static u captionText;
	static u headingText;
	static u labelText;
	static int mode;
	static u promptText;
	static int[] removedIds = new int[2048];
	static u titleText;

	static boolean loadInterface(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return false;
	}
}

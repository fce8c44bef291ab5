final class Cache {
	static int backRight;
	static u captionText;
	static int[] decorOffsetY;
	static Unk__ entries;
	static u headingText;
	static u labelText;
	static u mapRightName;
	static Unk__ objectCache;
	static int openInterface;
	static boolean pending;
	static int pendingInterface;
	static u promptText;
	static u titleText;

	Cache(int arg0) {
	}
	static void refresh(boolean arg0, int arg1) {
	}
	static void showOptions(int arg0, int arg1, int arg2, Unk__ arg3) {
	}
}

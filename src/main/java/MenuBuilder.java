final class MenuBuilder {
	static u captionText;
	static byte[][][] cellFlags;
	static IndexedSprite cornerSprite;
	static u headingText;
	static u labelText;
	static u longPrefix;
	static int mode;
	static int packet143Count;
	static int packet45Count;
	static int pendingClickType;
	static int primaryFade;
	static int selectionMode;
	static u titleText;

	static void handleReconnect(boolean arg0) {
	}
	static boolean isSlotValid(boolean arg0, int arg1) {
		return false;
	}
	static void update(boolean arg0) {
	}
}

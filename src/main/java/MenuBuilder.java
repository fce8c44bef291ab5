final class MenuBuilder {
	static u captionText;
	static byte[][][] cellFlags;
	static int cornerSprite;
	static u headingText;
	static u labelText;
	static u longPrefix;
	static int mode;
	static int packet143Count;
	static int packet45Count;
	static int pendingClickType;
	static int primaryFade;
	static int selectionMode;
	static int textStyle;
	static byte[][][] tileShapes;
	static u titleText;

	static Unk__ build(int arg0, u[] arg1) {
		return null;
	}
	static u concat(int arg0, u[] arg1) {
		return null;
	}
	static void handleReconnect(boolean arg0) {
	}
	static boolean isSlotValid(boolean arg0, int arg1) {
		return false;
	}
	static u join(int arg0, u[] arg1) {
		return null;
	}
	static void update(boolean arg0) {
	}
}

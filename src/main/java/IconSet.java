final class IconSet {
	static u captionText;
	static boolean clearScreen;
	static int friendsUpdateTick;
	static int groundMenuCount;
	static u headingText;
	static int mouseX;
	static boolean needsReload;
	static int pendingIndex;
	static boolean redrawScene;
	static int scrollOffset;
	static int selectedSlot;
	static u titleText;
	static int walkY;

	static void handleWidgetClick(int arg0, boolean arg1, int arg2, int arg3) {
	}
}

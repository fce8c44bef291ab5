final class IconSet {
	static u captionText;
	static boolean clearScreen;
	static int friendsUpdateTick;
	static int groundMenuCount;
	static u headingText;
	static int mouseX;
	static boolean needsReload;
	static int pendingIndex;
	static int scrollOffset;
	static int selectedSlot;
	static u titleText;
	static int walkX;
	// The client's packet of a scripted component's option.
	static final int WIDGET_OPTION = 182;

	// A scripted component's option (ActionHandler's option 26, 1 to 10) on child of component
	// id: the option packet, the option (byte), the component (int) and the child (short).
	static void handleWidgetClick(int option, boolean guard, int child, int id) {
		Graphics2.outBuffer.beginPacket(WIDGET_OPTION, -14044);
		Graphics2.outBuffer.writeByte(option, 255);
		Graphics2.outBuffer.writeIntSwapped(102, id);
		Graphics2.outBuffer.putShort(child, (byte) 28);
	}
}

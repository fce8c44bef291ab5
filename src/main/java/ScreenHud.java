final class ScreenHud {
	static boolean allowMembers;
	static u captionText;
	static int[] effectPositions;
	static u headingText;
	static u hintText;
	static u labelText;
	static u noticeText;
	static boolean optionFilter;
	static u promptText;
	static int selectedSlotIndex;
	static int[] soundPositions;
	static int[] textColors;
	static u titleText;
	static int walkOptionCount;
	static byte xorKey;

	void init(int arg0, byte[] arg1) {
	}
	static Constants loadConstants(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		return null;
	}
	static void update(byte arg0) {
	}
}

final class Input {
	static u captionText;
	static int clickX;
	static int code13Third;
	static int defaultOptionCount;
	static int[] effectIds;
	static u headingText;
	static ScreenBuffer panelBuffer;
	static IndexedSprite sideSprite;
	static int[] soundIds;
	static u titleText;

	static void findHovered(byte arg0) {
	}
	static void handleScrollbarDrag(int arg0, int arg1, int arg2, int arg3, int arg4, ObjectDef arg5, int arg6, int arg7, int arg8) {
	}
	static boolean pollEvent(int arg0) {
		return false;
	}
	static void processMouse(int arg0) {
	}
}

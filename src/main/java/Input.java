final class Input {
	static u captionText;
	static int clickX;
	static u code13Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int defaultOptionCount;
	static int[] effectIds;
	static u headingText;
	static ScreenBuffer panelBuffer;
	static IndexedSprite sideSprite;
	static int[] soundIds;
	static u titleText;

	static void findHovered(byte arg0) {
	}
	static boolean pollEvent(int arg0) {
		return false;
	}
	static void processMouse(int arg0) {
	}
}

final class Mark {
	static u captionText;
	static int clickTicks;
	static int cursorState;
	static int gameState;
	static u headingText;
	static u labelText;
	static u prefixText;
	static u promptText;
	static int queuedCount;
	static ScreenBuffer tabBottomBuffer;
	static u titleText;

	static void finish(int arg0) {
	}
}

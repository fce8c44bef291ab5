final class Mark {
	static u captionText;
	static int clickTicks;
	static int cursorState;
	static int gameState;
	static u headingText;
	static u labelText;
	static u promptText;
	static int queuedCount;
	static ScreenBuffer tabBottomBuffer;
	static u titleText;

	// Puts the side panel (ChunkTable.display, drawn by SceneUpdater.drawSidePanel) on the window.
	static void finish(int guard) {
		try {
			ChunkTable.display.draw(-17740, 205, Buffer.gameCanvas.getGraphics(), 553);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
	}
}

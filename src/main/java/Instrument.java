final class Instrument {
	int[] attackEnvelope;
	int attackRate;
	int decay;
	int decayRate;
	static int packetBaseY;
	int[] releaseEnvelope;
	int releaseRate;
	static u titleText;
	int vibratoDelay;
	int vibratoDepth;
	int vibratoRate;

	// Draws the two rows of tabs (WidgetState's boxes) into their buffers and puts them on the
	// window: a tab with an interface shows its icon, the active tab's box is lit and the flashing
	// one (flashTab, -1 for none) marked. Plain filled boxes stand for the frame's stone sprites.
	static void drawPanel(byte guard, int idleTicks, int activeTab, int flashTab, boolean guard2) {
		HudBuffers.topBuffer.activate(0);
		Canvas3.fillRect(0, 0, Canvas3.width, Canvas3.height, 0x3e3529);
		for (int tab = 0; tab < 7; tab++) {
			drawTab(tab, activeTab, flashTab, WidgetState.TOP_ROW_X + tab * WidgetState.TAB_WIDTH, WidgetState.TOP_ROW_Y);
		}
		GameLoop.rightBuffer.activate(0);
		Canvas3.fillRect(0, 0, Canvas3.width, Canvas3.height, 0x3e3529);
		for (int tab = 7; tab < 14; tab++) {
			drawTab(tab, activeTab, flashTab, WidgetState.BOTTOM_ROW_X + (tab - 7) * WidgetState.TAB_WIDTH, WidgetState.BOTTOM_ROW_Y);
		}
		try {
			HudBuffers.topBuffer.draw(-17740, 160, Buffer.gameCanvas.getGraphics(), 516);
			GameLoop.rightBuffer.draw(-17740, 466, Buffer.gameCanvas.getGraphics(), 496);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
	}

	private static void drawTab(int tab, int activeTab, int flashTab, int x, int y) {
		if (tab == activeTab) {
			Canvas3.fillRect(x, y, WidgetState.TAB_WIDTH, WidgetState.TAB_HEIGHT, 0x7a2e1e);
		}
		if (tab == flashTab) {
			Canvas3.drawRect(x, y, WidgetState.TAB_WIDTH, WidgetState.TAB_HEIGHT, 0xffff00);
		}
		if (SceneRenderer2.tabInterfaces[tab] != -1 && tab < Projectile.tabIcons.length) {
			Projectile.tabIcons[tab].draw(x + 7, y + 9);
		}
	}
}

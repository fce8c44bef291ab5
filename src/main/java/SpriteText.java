final class SpriteText {
	static u backBottomName = TextFactory.create((byte) -60, "backbottom");
	static u captionText;
	static u targetVerb;
	static u headingText;
	static u hintText = TextFactory.create((byte) -60, "Type the name of an item to search for");
	// The script machine's (SampleResampler.runScript) int stack.
	static int[] intStack = new int[1000];
	static u labelText;
	// The chat-settings strip (drawText): its place on the window and the width of each mode's
	// third; the modes' labels; the states' texts and colours by mode (public: on, friends, off,
	// hide; private and trade: on, friends, off).
	static final int STRIP_Y = 453;
	static final int MODE_WIDTH = 165;
	static u[] modeLabels = { TextFactory.create((byte) -60, "Public chat"), TextFactory.create((byte) -60, "Private chat"), TextFactory.create((byte) -60, "Trade/compete") };
	static u[] modeStates = { TextFactory.create((byte) -60, "On"), TextFactory.create((byte) -60, "Friends"), TextFactory.create((byte) -60, "Off"), TextFactory.create((byte) -60, "Hide") };
	static int[] stateColours = { 0x00ff00, 0xffff00, 0xff0000, 0x00ffff };
	static ChannelTable pendingRequests = new ChannelTable(4096);
	static u promptText;
	ObjectModel renderable;
	static short[] secondaryColours = new short[1];
	static u titleText;
	int uid;

	// The chat-settings strip under the chat box, drawn when the modes change: its back
	// (GameScreen.cachedImage) into its buffer (ResourceLoader.leftBuffer, 496 x 50), each mode's
	// label over its state in the state's colour, a third of the strip each, then the buffer on
	// the window at (0, STRIP_Y).
	static void drawText(Canvas2 font, byte guard, int publicMode, int privateMode, int tradeMode) {
		ResourceLoader.leftBuffer.activate(0);
		GameScreen.cachedImage.draw(0, 0);
		int[] modes = { publicMode, privateMode, tradeMode };
		for (int i = 0; i < 3; i++) {
			int x = MODE_WIDTH * i + MODE_WIDTH / 2;
			font.drawCentered(modeLabels[i], x, 20, 0xffffff);
			font.drawCentered(modeStates[modes[i]], x, 36, stateColours[modes[i]]);
		}
		try {
			ResourceLoader.leftBuffer.draw(0, STRIP_Y, Buffer.gameCanvas.getGraphics(), 0);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
	}
}

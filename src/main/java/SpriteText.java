final class SpriteText {
	static u altLabel;
	static u backBottomName = TextFactory.create((byte) -60, "backbottom");
	static u captionText;
	static u examineText;
	static u headingText;
	static u hintText;
	// The script machine's (SampleResampler.runScript) int stack.
	static int[] intStack = new int[1000];
	static u labelText;
	static ChannelTable pendingRequests = new ChannelTable(4096);
	static u promptText;
	ObjectModel renderable;
	static short[] secondaryColours = new short[1];
	static u titleText;
	int uid;

	static void drawText(Canvas2 arg0, byte arg1, int arg2, int arg3, int arg4) {
	}
}

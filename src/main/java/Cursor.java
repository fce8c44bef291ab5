final class Cursor extends BaseBuffer {
	static u captionText;
	static int clickCount;
	static int clicks;
	static int defaultThird;
	static u headingText;
	static u message;
	static u messageTitle;
	byte[] noteMask;
	static int screenHeight;
	static u spacerText;
	static u titleText;

	static int idleTicks(int arg0) {
		return 0;
	}
}

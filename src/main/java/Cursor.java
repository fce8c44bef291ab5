final class Cursor extends BaseBuffer {
	static u captionText;
	static int clickCount;
	static int clicks;
	static u defaultThird = TextFactory.create((byte) -60, "Unexpected server response");
	static u headingText;
	static u message;
	static u messageTitle = TextFactory.create((byte) -60, "Please wait");
	byte[] noteMask;
	static int screenHeight;
	static u titleText;

	static int idleTicks(int arg0) {
		return 0;
	}
}

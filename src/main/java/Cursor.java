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

	// The ticks since the mouse last moved or was pressed (SceneRenderer2.mouseIdleTicks, which the
	// input handler sets back to 0), counted up a call as GameLoop.nextCounter counts the keys'.
	static int idleTicks(int guard) {
		return SceneRenderer2.mouseIdleTicks++;
	}
}

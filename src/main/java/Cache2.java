final class Cache2 {
	static int angleStep;
	static u captionText;
	static int[] flameShape = new int[256];
	static int focusPacketCount;
	static u headingText;
	static u titleText;
}

/**
 * Shared statics: a 256-entry int array, a step that starts at 1, a counter and three texts.
 */
final class Cache2 {
	static int angleStep = 1;
	static u captionText;
	static int[] flameShape = new int[256];
	static int focusPacketCount;
	static u headingText;
	static u titleText;
}

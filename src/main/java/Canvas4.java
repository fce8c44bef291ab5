/**
 * Shared statics: five texts, a mode and a 2048-slot id array.
 */
final class Canvas4 {
	static u captionText;
	static u headingText;
	static u labelText;
	static int mode;
	static u promptText;
	static int[] removedIds = new int[2048];
	static u titleText;
}

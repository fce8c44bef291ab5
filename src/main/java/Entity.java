/**
 * Shares an add count, a mode, a selected option and two texts as statics.
 */
final class Entity {
	static int addCount;
	static u captionText;
	static int mode;
	static int selectedOption;
	static u titleText;
}

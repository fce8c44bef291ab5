/**
 * Holds one static u field, titleText, null until some code assigns it.
 */
final class QuestText {
	static u titleText;
}

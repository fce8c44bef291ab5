/**
 * Holds one shared static u titleText, which is null until some code assigns it.
 */
final class DialogText {
	static u titleText;
}

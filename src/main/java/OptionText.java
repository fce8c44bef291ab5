/**
 * Holds six shared static text fields, none given an initial value.
 */
final class OptionText {
	static u captionText;
	static u headingText;
	static u hintText;
	static u labelText;
	static u promptText;
	static u titleText;
}

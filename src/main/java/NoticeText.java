/**
 * Holds one shared static text field with no initial value.
 */
final class NoticeText {
	static u titleText;
}

/**
 * Holds two static u fields, captionText and titleText, both null until assigned.
 */
final class PromptText {
	static u captionText;
	static u titleText;
}

/**
 * Holds three shared static texts, caption, heading and title, each null until assigned.
 */
final class ErrorText {
	static u captionText;
	static u headingText;
	static u titleText;
}

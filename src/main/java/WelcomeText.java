/**
 * Holds caption, heading and title texts, null until assigned.
 */
final class WelcomeText {
	static u captionText;
	static u headingText;
	static u titleText;
}

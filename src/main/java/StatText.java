/**
 * Holds caption, heading, label and title texts, all null until assigned.
 */
final class StatText {
	static u captionText;
	static u headingText;
	static u labelText;
	static u titleText;
}

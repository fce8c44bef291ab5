/**
 * Holds caption, heading and title texts, null until assigned.
 */
final class TradeText {
	static u captionText;
	static u headingText;
	static u titleText;
}

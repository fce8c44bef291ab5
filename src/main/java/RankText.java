/**
 * Holds three static u fields, caption, heading and title, each null until assigned.
 */
final class RankText {
	static u captionText;
	static u headingText;
	static u titleText;
}

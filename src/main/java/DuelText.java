/**
 * Holds three shared static texts, each null until some code assigns it.
 */
final class DuelText {
	static u captionText;
	static u headingText;
	static u titleText;
}

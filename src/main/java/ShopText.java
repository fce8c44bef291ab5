/**
 * Holds three shared text values (caption, heading, title) with no logic.
 */
final class ShopText {
	static u captionText;
	static u headingText;
	static u titleText;
}

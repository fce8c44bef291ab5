/**
 * Holds three shared text fields, each null until it is assigned.
 */
final class BankText {
	static u captionText;
	static u headingText;
	static u titleText;
}

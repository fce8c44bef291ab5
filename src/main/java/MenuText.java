/**
 * Holds three static texts of type u, each null until assigned.
 */
final class MenuText {
	static u captionText;
	static u headingText;
	static u titleText;
}

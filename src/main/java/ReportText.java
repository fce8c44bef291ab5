/**
 * Holds one static u field, titleText, null until some code assigns it.
 */
final class ReportText {
	static u titleText;
}

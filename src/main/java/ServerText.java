/**
 * Holds two shared text values, captionText and titleText, with no logic.
 */
final class ServerText {
	static u captionText;
	static u titleText;
}

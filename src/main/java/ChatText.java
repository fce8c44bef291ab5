/**
 * Holds four shared texts, each null until assigned.
 */
final class ChatText {
	static u captionText;
	static u headingText;
	static u labelText;
	static u titleText;
}

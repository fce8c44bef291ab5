/**
 * Holds two shared static texts, caption and title, each null until assigned.
 */
final class FriendText {
	static u captionText;
	static u titleText;
}

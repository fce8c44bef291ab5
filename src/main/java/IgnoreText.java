/**
 * Holds two shared static texts, caption and title, each null until assigned.
 */
final class IgnoreText {
	static u captionText;
	static u titleText;
}

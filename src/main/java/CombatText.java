/**
 * Holds two shared texts, both null until assigned.
 */
final class CombatText {
	static u captionText;
	static u titleText;
}

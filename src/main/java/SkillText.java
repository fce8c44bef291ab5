/**
 * Holds three shared text values (caption, heading, title) with no logic.
 */
final class SkillText {
	static u captionText;
	static u headingText;
	static u titleText;
}

/**
 * Holds two shared static texts, caption and title, each null until assigned.
 */
final class EquipmentText {
	static u captionText;
	static u titleText;
}

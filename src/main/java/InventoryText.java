/**
 * Holds five static texts of type u, each null until assigned.
 */
final class InventoryText {
	static u captionText;
	static u headingText;
	static u labelText;
	static u promptText;
	static u titleText;
}

/**
 * Holds a default menu option text made by TextFactory.create.
 */
final class MenuStrings {
	static u defaultOption = TextFactory.create((byte) -60, "Take");
}

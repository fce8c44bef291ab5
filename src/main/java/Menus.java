/**
 * Holds the selected slot, which starts at -1 rather than zero.
 */
final class Menus {
	static int selectedSlot = -1;
}

final class Menus {
	static int selectedSlot;
}

final class Selection {
	static u keyLabel;
	static int selectedId;
	static int selectedSlot;
}

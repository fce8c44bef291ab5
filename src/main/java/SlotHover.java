final class SlotHover {
	static int slot;
}

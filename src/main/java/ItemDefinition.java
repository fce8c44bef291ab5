final class ItemDefinition {
	static int itemMenuCount;
	static int menuState;

	// Whether the flags (Packets.getFlags) let a spell be cast on the component (bit 21).
	static boolean isSpellTarget(int guard, int flags) {
		return (flags >> 21 & 1) != 0;
	}
}

final class OptionChecks {
	static int option31Count;

	// Whether the flags (Packets.getFlags) continue a dialogue (bit 0).
	static boolean canContinue(int flags, int guard) {
		return (flags & 1) != 0;
	}
}

final class OptionFlags {
	// Whether the flags (Packets.getFlags) show the items' own options (bit 30).
	static boolean hasOption(int guard, int flags) {
		return (flags >> 30 & 1) != 0;
	}
}

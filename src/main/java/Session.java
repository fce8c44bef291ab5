final class Session {
	static int slotIndex;
	static int targetId;

	static void addListEntry(long nameHash, byte guard) {
	}
}

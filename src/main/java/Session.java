final class Session {
	static int slotIndex;
	static int targetId;
}

final class ListActions {
	static boolean commandFlag;

	static void removeListEntry(long nameHash, int guard) {
	}
}

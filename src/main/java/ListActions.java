final class ListActions {
	static boolean commandFlag;

	// Takes a name hash off the ignore list and tells the server (packet 58, the hash).
	static void removeListEntry(long nameHash, int guard) {
		if (nameHash == 0L) {
			return;
		}
		for (int i = 0; i < ObjectDefinition2.ignoreCount; i++) {
			if (ItemCount.ignoreHashes[i] == nameHash) {
				ObjectDefinition2.ignoreCount--;
				for (int j = i; j < ObjectDefinition2.ignoreCount; j++) {
					ItemCount.ignoreHashes[j] = ItemCount.ignoreHashes[j + 1];
				}
				u.dirtyFlag = true;
				IconSet.friendsUpdateTick = IntHashTable.loopCycle + 1;
				Graphics2.outBuffer.beginPacket(58, -14044);
				Graphics2.outBuffer.writeLongBE(11739, nameHash);
				return;
			}
		}
	}
}

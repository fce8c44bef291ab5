final class Session {
	static int targetId = -1;

	// Adds a name hash to the ignore list and tells the server (packet 57, the hash). A full list
	// of 100, a name already on it or a friend's name is refused with a message.
	static void addListEntry(long nameHash, byte guard) {
		if (nameHash == 0L) {
			return;
		}
		if (ObjectDefinition2.ignoreCount >= 100) {
			Background.showMessage(0, BufferedFile.emptyText, (byte) 96, CacheArchive.messageN);
			return;
		}
		u name = ActorTable.decodeName(false, nameHash).toTitleCase((byte) 56);
		for (int i = 0; i < ObjectDefinition2.ignoreCount; i++) {
			if (ItemCount.ignoreHashes[i] == nameHash) {
				Background.showMessage(0, BufferedFile.emptyText, (byte) 96, TextUtil.join(2, new u[] { name, ActionHandler.ignoreText }));
				return;
			}
		}
		for (int i = 0; i < Config.friendCount; i++) {
			if (GameConstants.friendHashes[i] == nameHash) {
				Background.showMessage(0, BufferedFile.emptyText, (byte) 96, TextUtil.join(2, new u[] { NodeDeque.selectedLabel, name, u.textThree }));
				return;
			}
		}
		ItemCount.ignoreHashes[ObjectDefinition2.ignoreCount++] = nameHash;
		u.dirtyFlag = true;
		IconSet.friendsUpdateTick = IntHashTable.loopCycle + 1;
		Graphics2.outBuffer.beginPacket(57, -14044);
		Graphics2.outBuffer.writeLongBE(11739, nameHash);
	}
}

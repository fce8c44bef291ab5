final class ChatOps {
	// The friend rank packet (a script's opcode 3604): the friend's name hash and the rank.
	static final int FRIEND_RANK = 178;

	// Gives the listed friend of this name the rank (DefinitionLookup.friendRanks, which opcode
	// 3603 reads) and tells the server; a name not on the list is left alone.
	static void apply(int rank, int guard, u name) {
		long hash = name.nameToLong(-22243);
		for (int index = 0; index < Config.friendCount; index++) {
			if (GameConstants.friendHashes[index] == hash) {
				DefinitionLookup.friendRanks[index] = rank;
				u.dirtyFlag = true;
				Graphics2.outBuffer.beginPacket(FRIEND_RANK, -14044);
				Graphics2.outBuffer.writeLongBE(11739, hash);
				Graphics2.outBuffer.writeByte(rank, 255);
				return;
			}
		}
	}
}

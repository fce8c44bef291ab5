// The chat and friend packets from the server (Input's opcodes 140 to 147), read from
// NodeDeque.inBuffer. Texts that players typed come in the chat text coder's form
// (TileScene.readChunk: a smart length, then the coded bytes).
final class ChatPackets {
	static u commandPrefix = TextFactory.create((byte) -60, "::");
	static int settingsPacketCount;

	// A game message: a text ended by a 0. It goes to the history as type 0, without a name.
	static void readGameMessage() {
		Background.showMessage(0, BufferedFile.emptyText, (byte) 96, NodeDeque.inBuffer.readString(-122));
	}

	// A private message: the sender's name hash (8 bytes), the sender's rank and the coded text.
	// It goes to the history as a "From" line of type 3, or of type 7 for a moderator or an
	// administrator (shown whatever the private chat mode), whose name takes the crown tag. A
	// sender on the ignore list is not heard unless staff.
	static void readPrivateMessage() {
		Buffer buffer = NodeDeque.inBuffer;
		long hash = buffer.readLong(0);
		int rank = buffer.readUnsignedByte(0);
		u text = TileScene.readChunk(buffer, 80, 128);
		if (rank == 0 && isIgnored(hash)) {
			return;
		}
		u name = ActorTable.decodeName(false, hash).toTitleCase((byte) 56);
		Background.showMessage(rank == 0 ? 3 : 7, tagRank(rank, name), (byte) 96, text);
	}

	// The public chat block of the player update (mask 0x40): colour << 8 | effect, the speaker's
	// rank and the coded text. The text shows over the player for 150 ticks in that colour and
	// effect, and goes to the history as type 2, or type 1 for staff (shown whatever the public
	// chat mode), whose name takes the crown tag. A speaker on the ignore list is not heard
	// unless staff.
	static void readPublicChat(Player2 player) {
		Buffer buffer = NodeDeque.inBuffer;
		int effects = buffer.readUnsignedShort((byte) 24);
		int rank = buffer.readUnsignedByte(0);
		u text = TileScene.readChunk(buffer, 80, 128);
		if (player.displayName == null || rank == 0 && isIgnored(player.displayName.nameToLong(-22243))) {
			return;
		}
		player.label = text;
		player.textColour = effects >> 8;
		player.textEffect = effects & 0xff;
		player.textTimer = 150;
		Background.showMessage(rank == 0 ? 2 : 1, tagRank(rank, player.displayName), (byte) 96, text);
	}

	// A line that a player's request makes (Input.PLAYER_MESSAGE): its type (4 a trade request,
	// 8 a challenge), the player's name and the text, each text ended by a 0. The chat box shows
	// it by the trade mode, and its menu accepts it (client.addChatLineOptions).
	static void readPlayerMessage() {
		int type = NodeDeque.inBuffer.readUnsignedByte(0);
		u name = NodeDeque.inBuffer.readString(-122);
		Background.showMessage(type, name, (byte) 96, NodeDeque.inBuffer.readString(-122));
	}

	// A friend's status: the name hash (8 bytes), the world (a short, 0 while offline) and the
	// friend's rank. A friend not yet listed is added at the end while the list has room.
	static void readFriendStatus() {
		Buffer buffer = NodeDeque.inBuffer;
		long hash = buffer.readLong(0);
		int world = buffer.readUnsignedShort((byte) 24);
		int rank = buffer.readUnsignedByte(0);
		int index = 0;
		while (index < Config.friendCount && GameConstants.friendHashes[index] != hash) {
			index++;
		}
		if (index == Config.friendCount) {
			if (index >= 200) {
				return;
			}
			NodeDeque.names[index] = ActorTable.decodeName(false, hash).toTitleCase((byte) 56);
			GameConstants.friendHashes[index] = hash;
			Config.friendCount++;
		}
		ChunkTable.friendWorlds[index] = world;
		DefinitionLookup.friendRanks[index] = rank;
		u.dirtyFlag = true;
		IconSet.friendsUpdateTick = IntHashTable.loopCycle + 1;
	}

	// The whole ignore list: one name hash (8 bytes) after another, at most 100.
	static void readIgnoreList() {
		ObjectDefinition2.ignoreCount = Math.min(SceneRenderer2.packetSize / 8, 100);
		for (int i = 0; i < ObjectDefinition2.ignoreCount; i++) {
			ItemCount.ignoreHashes[i] = NodeDeque.inBuffer.readLong(0);
		}
		u.dirtyFlag = true;
		IconSet.friendsUpdateTick = IntHashTable.loopCycle + 1;
	}

	// The friend server's status (FriendListState.status): 0 loading, 1 connecting, 2 loaded.
	static void readFriendServerStatus() {
		FriendListState.status = NodeDeque.inBuffer.readUnsignedByte(0);
		u.dirtyFlag = true;
	}

	// The chat modes: public, private and trade, a byte each.
	static void readChatModes() {
		ChatSettings.publicChatMode = NodeDeque.inBuffer.readUnsignedByte(0);
		PrivacySettings.privateChatMode = NodeDeque.inBuffer.readUnsignedByte(0);
		Chat.tradeMode = NodeDeque.inBuffer.readUnsignedByte(0);
		ModelData.chatModesDirty = true;
		Combat.redrawFlag = true;
	}

	private static boolean isIgnored(long hash) {
		for (int i = 0; i < ObjectDefinition2.ignoreCount; i++) {
			if (ItemCount.ignoreHashes[i] == hash) {
				return true;
			}
		}
		return false;
	}

	// A moderator's name (rank 1) takes the tag of the first crown, an administrator's (rank 2)
	// that of the second; the chat box draws the crown in its place.
	private static u tagRank(int rank, u name) {
		if (rank == 1) {
			return TextUtil.join(2, new u[] { Projectile.moderatorLabel, name });
		}
		if (rank == 2) {
			return TextUtil.join(2, new u[] { Dims.adminLabel, name });
		}
		return name;
	}
}

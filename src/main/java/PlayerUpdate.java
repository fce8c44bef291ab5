final class PlayerUpdate {
	// The player update (Input.PLAYER_UPDATE): the local player's movement, the other players'
	// movement, the players new to the list, then an update block for each player the bits named
	// (2047 is the local player). A listed player not refreshed this tick is freed, and the packet
	// must be read to its end.
	static void read() {
		client.removedCount = 0;
		IntHashTable.updateCount = 0;
		ClientUtil.readMovement(4917);
		Player2.readPlayerIndices(17738);
		SceneRenderer.readNewPlayers(-16);
		for (int i = 0; i < IntHashTable.updateCount; i++) {
			int index = Animation.updateIndices[i];
			Player2 player = ActorTable.players[index];
			int mask = NodeDeque.inBuffer.readUnsignedByte(0);
			if ((mask & 0x1) != 0) {
				byte[] appearance = new byte[NodeDeque.inBuffer.readUnsignedByte(0)];
				NodeDeque.inBuffer.readBytesInto(appearance.length, 0, appearance, false);
				Appearance.buffers[index] = new Buffer(appearance);
				player.readUpdate(true, Appearance.buffers[index]);
			}
			player.readMasks(mask);
			if ((mask & 0x40) != 0) {
				ChatPackets.readPublicChat(player);
			}
		}
		for (int i = 0; i < client.removedCount; i++) {
			int index = Canvas4.removedIds[i];
			if (ActorTable.players[index].lastUpdateTick != IntHashTable.loopCycle) {
				ActorTable.players[index] = null;
			}
		}
		if (NodeDeque.inBuffer.bufferPosition != SceneRenderer2.packetSize) {
			throw new RuntimeException("gpp1 pos:" + NodeDeque.inBuffer.bufferPosition + " psize:" + SceneRenderer2.packetSize);
		}
		for (int i = 0; i < ItemCount.playerCount; i++) {
			if (ActorTable.players[ActorIndexTable.playerIndices[i]] == null) {
				throw new RuntimeException("gpp2 pos:" + i + " size:" + ItemCount.playerCount);
			}
		}
	}
}

final class BitFlags extends BaseBuffer {
	static u captionText;
	int currentFace;
	int currentId;
	int currentType;
	static u headingText;
	static int lastActionSlot;
	int layer;
	static int markerCycle;
	static boolean dragStarted;
	int plane;
	int previousFace;
	int previousId;
	int previousType;
	int restoreDelay;
	int spawnDelay;
	int tileX;
	int tileY;
	static u titleText;

	// The spot animation of that id (file id of config group SpotAnims.GROUP), decoded once and
	// kept; one with no file has the defaults (model 0, no sequence). SceneRenderer.readConfig
	// reads opcodes until 0: 1 the model, 2 the sequence, 4 and 5 the scale across and up (128 is
	// 1), 6 the turn (90, 180 or 270) as shorts, 7 and 8 the ambient and contrast light as bytes,
	// 40 to 49 the colours to replace and 50 to 59 their replacements as shorts.
	static SceneRenderer lookup(int id, boolean guard) {
		SceneRenderer definition = (SceneRenderer) SceneRenderer.entryCache.get(9325, id);
		if (definition != null) {
			return definition;
		}
		definition = new SceneRenderer();
		definition.cacheKey = id;
		byte[] data = SpotAnims.cache.getFileData(0, id, SpotAnims.GROUP);
		if (data != null) {
			definition.readConfig(75, new Buffer(data));
		}
		SceneRenderer.entryCache.put(definition, 0, id);
		return definition;
	}
	// The NPCs new to the list, after GameLoader.readNpcMovement: for each a 15-bit index (32767
	// ends the list), the tile as 5-bit signed offsets x and y from the local player, a bit for an
	// update block and the 16-bit definition id; then the bit access ends.
	static void readNewNpcs(byte guard) {
		while (NodeDeque.inBuffer.remainingBits(SceneRenderer2.packetSize, true) >= 15) {
			int index = NodeDeque.inBuffer.readBits((byte) 104, 15);
			if (index == 32767) {
				break;
			}
			if (Bank.npcs[index] == null) {
				Bank.npcs[index] = new Npc();
			}
			Npc npc = Bank.npcs[index];
			ActiveEntities.indices[ActionHandler.npcCount++] = index;
			npc.lastUpdateTick = IntHashTable.loopCycle;
			int dx = NodeDeque.inBuffer.readBits((byte) 104, 5);
			if (dx > 15) {
				dx -= 32;
			}
			int dy = NodeDeque.inBuffer.readBits((byte) 104, 5);
			if (dy > 15) {
				dy -= 32;
			}
			if (NodeDeque.inBuffer.readBits((byte) 104, 1) == 1) {
				Animation.updateIndices[IntHashTable.updateCount++] = index;
			}
			npc.setDefinition(GameScreen.loadNpcDefinition((byte) 124, NodeDeque.inBuffer.readBits((byte) 104, 16)));
			npc.move(true, 40, Engine.localPlayer.pathX[0] + dx, Engine.localPlayer.pathY[0] + dy);
		}
		NodeDeque.inBuffer.endBitAccess((byte) 106);
	}
}

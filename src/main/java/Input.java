import java.io.IOException;

final class Input {
	static u captionText;
	static int clickX;
	static u code13Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int defaultOptionCount;
	static u headingText;
	static ScreenBuffer panelBuffer;
	static IndexedSprite sideSprite;
	static u titleText;
	// The size of each packet by opcode: a fixed size, -1 for a size byte or -2 for a size short
	// after the opcode. PacketHandler.handleOpcode's opcodes keep the sizes their reads give; the
	// region, player and NPC updates take free opcodes. No number is used in both directions, so
	// the table also holds the sizes of the packets the tick and the walk send, by which the
	// stand-in server reads them.
	static final int[] packetSizes = new int[256];
	static final int STATIC_REGION = 73;
	static final int BUILT_REGION = 74;
	static final int PLAYER_UPDATE = 75;
	static final int NPC_UPDATE = 76;
	static final int SONG = 130;
	static final int JINGLE = 132;
	static final int SOUND = 133;

	static {
		packetSizes[181] = 7;
		packetSizes[33] = 4;
		packetSizes[98] = 2;
		packetSizes[92] = 6;
		packetSizes[146] = 7;
		packetSizes[64] = 5;
		packetSizes[162] = 5;
		packetSizes[165] = 4;
		packetSizes[241] = 15;
		packetSizes[104] = 3;
		packetSizes[107] = 14;
		packetSizes[STATIC_REGION] = -2;
		packetSizes[BUILT_REGION] = -2;
		packetSizes[PLAYER_UPDATE] = -2;
		packetSizes[NPC_UPDATE] = -2;
		packetSizes[SONG] = 2;
		packetSizes[JINGLE] = 2;
		packetSizes[SOUND] = 4;
		packetSizes[91] = -1;
		packetSizes[246] = 4;
		packetSizes[1] = 4;
		packetSizes[141] = 1;
		packetSizes[119] = 0;
		packetSizes[10] = 0;
		packetSizes[34] = 9;
		packetSizes[193] = -1;
		packetSizes[41] = -1;
		packetSizes[240] = -1;
		packetSizes[251] = 6;
	}

	static void findHovered(byte arg0) {
	}
	// Reads and handles one packet: the opcode through the cipher, the size from packetSizes (or
	// the size byte or short that follows), then the payload into NodeDeque.scratch. False while
	// the connection has not all of it yet; the opcode and size read so far are kept until then.
	static boolean pollEvent(int guard) {
		if (MapTileRenderer.regionData == null) {
			return false;
		}
		try {
			int available = MapTileRenderer.regionData.available(123);
			if (BaseBuffer.opcode == -1) {
				if (available == 0) {
					return false;
				}
				MapTileRenderer.regionData.readBytes((byte) -68, NodeDeque.scratch.buffer, 1, 0);
				NodeDeque.scratch.bufferPosition = 0;
				BaseBuffer.opcode = NodeDeque.scratch.readOpcode(1);
				SceneRenderer2.sceneIndex = packetSizes[BaseBuffer.opcode];
				available--;
			}
			if (SceneRenderer2.sceneIndex == -1) {
				if (available == 0) {
					return false;
				}
				SceneRenderer2.sceneIndex = MapTileRenderer.regionData.readByte((byte) -122);
				available--;
			}
			if (SceneRenderer2.sceneIndex == -2) {
				if (available < 2) {
					return false;
				}
				MapTileRenderer.regionData.readBytes((byte) 55, NodeDeque.scratch.buffer, 2, 0);
				NodeDeque.scratch.bufferPosition = 0;
				SceneRenderer2.sceneIndex = NodeDeque.scratch.readUnsignedShort((byte) 24);
				available -= 2;
			}
			if (available < SceneRenderer2.sceneIndex) {
				return false;
			}
			NodeDeque.scratch.bufferPosition = 0;
			MapTileRenderer.regionData.readBytes((byte) 77, NodeDeque.scratch.buffer, SceneRenderer2.sceneIndex, 0);
			ConnectionTimer.ticksSinceData = 0;
			if (BaseBuffer.opcode == STATIC_REGION) {
				Projectile.loadRegion(8, false);
			} else if (BaseBuffer.opcode == BUILT_REGION) {
				Projectile.loadRegion(8, true);
			} else if (BaseBuffer.opcode == PLAYER_UPDATE) {
				PlayerUpdate.read();
			} else if (BaseBuffer.opcode == NPC_UPDATE) {
				NodeDeque.validateSlots(-72);
			} else if (BaseBuffer.opcode == SONG) {
				MusicPlayer.readPacket();
			} else if (BaseBuffer.opcode == JINGLE) {
				JinglePlayer.readPacket();
			} else if (BaseBuffer.opcode == SOUND) {
				SoundQueue.readPacket();
			} else {
				PacketHandler.handleOpcode(190401380);
			}
			BaseBuffer.opcode = -1;
			return true;
		} catch (IOException e) {
			SessionHandler.handleLostConnection(-34);
			return false;
		}
	}
	static void processMouse(int arg0) {
	}
}

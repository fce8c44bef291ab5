import java.io.IOException;

final class Input {
	static u captionText;
	static u code13Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int defaultOptionCount;
	static u headingText;
	static ScreenBuffer minimapBuffer;
	static IndexedSprite sideSprite;
	static u titleText;
	// The size of each packet by opcode: a fixed size, -1 for a size byte or -2 for a size short
	// after the opcode. PacketHandler.handleOpcode's opcodes keep the sizes their reads give; the
	// region, player and NPC updates take free opcodes. The client's own packets are another
	// numbering; their sizes are the stand-in server's (StandInPackets).
	static final int[] packetSizes = new int[256];
	static final int STATIC_REGION = 73;
	static final int BUILT_REGION = 74;
	static final int PLAYER_UPDATE = 75;
	static final int NPC_UPDATE = 76;
	// The zone that the zone packets' tiles lie in: its south-west tile in the region, x then y.
	static final int ZONE_BASE = 85;
	static final int INVENTORY = 87;
	static final int SONG = 130;
	static final int JINGLE = 132;
	static final int SOUND = 133;
	static final int GAME_MESSAGE = 140;
	static final int PRIVATE_MESSAGE = 142;
	static final int FRIEND_STATUS = 143;
	static final int IGNORE_LIST = 144;
	static final int FRIEND_SERVER_STATUS = 145;
	static final int CHAT_MODES = 147;
	static final int OPEN_VIEW = 150;
	static final int OPEN_SIDE = 151;
	static final int OPEN_CHAT = 152;
	static final int CLOSE = 153;
	static final int TAB = 154;
	static final int ACTIVE_TAB = 155;
	static final int COMPONENT_TEXT = 156;
	static final int COMPONENT_ITEMS = 157;
	static final int COMPONENT_HIDDEN = 158;
	static final int VARP_SMALL = 159;
	static final int VARP_LARGE = 160;
	static final int VARPS_RESET = 161;
	static final int PLAYER_OPTION = 86;
	static final int PLAYER_MESSAGE = 141;
	static final int REFLECTION_CHECK = 170;
	// One byte: Timers.iconState, 1 to show the view's corner icon.
	static final int ICON_STATE = 171;
	// A stat: the stat, its experience and its level (Shades.readStat).
	static final int STAT = 175;
	// The run energy (0 to 100) and the weight carried (a signed short), for scripts.
	static final int ENERGY = 176;
	static final int WEIGHT = 177;
	// The server logs the player out: the connection closes and the title comes back.
	static final int LOGOUT = 174;
	// The hint arrow (HintArrow.readPacket) and the system update: its seconds (a short), counted
	// down by the client's ticks, 50 a second, in PlayerInterface.systemUpdateTicks.
	static final int HINT_ARROW = 172;
	static final int SYSTEM_UPDATE = 173;
	// A text the chat box shows over "Click here to continue" (Cursor.message) until a click.
	static final int CHAT_BOX_MESSAGE = 179;
	// Opens a chat-box prompt (PromptState.readPacket): the mode, and a title for modes 1, 2 and 4.
	static final int PROMPT = 178;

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
		packetSizes[ZONE_BASE] = 2;
		packetSizes[INVENTORY] = -2;
		packetSizes[SONG] = 2;
		packetSizes[JINGLE] = 2;
		packetSizes[SOUND] = 4;
		packetSizes[GAME_MESSAGE] = -1;
		packetSizes[PRIVATE_MESSAGE] = -1;
		packetSizes[FRIEND_STATUS] = 11;
		packetSizes[IGNORE_LIST] = -2;
		packetSizes[FRIEND_SERVER_STATUS] = 1;
		packetSizes[CHAT_MODES] = 3;
		packetSizes[OPEN_VIEW] = 2;
		packetSizes[OPEN_SIDE] = 2;
		packetSizes[OPEN_CHAT] = 2;
		packetSizes[CLOSE] = 0;
		packetSizes[TAB] = 3;
		packetSizes[ACTIVE_TAB] = 1;
		packetSizes[COMPONENT_TEXT] = -2;
		packetSizes[COMPONENT_ITEMS] = -2;
		packetSizes[COMPONENT_HIDDEN] = 5;
		packetSizes[VARP_SMALL] = 3;
		packetSizes[VARP_LARGE] = 6;
		packetSizes[VARPS_RESET] = 0;
		packetSizes[PLAYER_OPTION] = -1;
		packetSizes[PLAYER_MESSAGE] = -1;
		packetSizes[REFLECTION_CHECK] = -2;
		packetSizes[ICON_STATE] = 1;
		packetSizes[STAT] = 6;
		packetSizes[ENERGY] = 1;
		packetSizes[WEIGHT] = 2;
		packetSizes[LOGOUT] = 0;
		packetSizes[HINT_ARROW] = -1;
		packetSizes[SYSTEM_UPDATE] = 2;
		packetSizes[CHAT_BOX_MESSAGE] = -1;
		packetSizes[PROMPT] = -1;
	}

	// The menu for where the mouse is; the side panel is drawn again when the component under the
	// mouse that shows a hidden layer (Hover.widgetId) changes.
	static void findHovered(byte guard) {
		int hovered = Hover.widgetId;
		client.buildMenu();
		if (Hover.widgetId != hovered) {
			u.dirtyFlag = true;
		}
	}
	// Reads and handles one packet: the opcode through the cipher, the size from packetSizes (or
	// the size byte or short that follows), then the payload into NodeDeque.inBuffer. False while
	// the connection has not all of it yet; the opcode and size read so far are kept until then.
	static boolean pollEvent(int guard) {
		if (MapTileRenderer.connection == null) {
			return false;
		}
		try {
			int available = MapTileRenderer.connection.available(123);
			if (BaseBuffer.opcode == -1) {
				if (available == 0) {
					return false;
				}
				MapTileRenderer.connection.readBytes((byte) -68, NodeDeque.inBuffer.buffer, 1, 0);
				NodeDeque.inBuffer.bufferPosition = 0;
				BaseBuffer.opcode = NodeDeque.inBuffer.readOpcode(1);
				SceneRenderer2.packetSize = packetSizes[BaseBuffer.opcode];
				available--;
			}
			if (SceneRenderer2.packetSize == -1) {
				if (available == 0) {
					return false;
				}
				SceneRenderer2.packetSize = MapTileRenderer.connection.readByte((byte) -122);
				available--;
			}
			if (SceneRenderer2.packetSize == -2) {
				if (available < 2) {
					return false;
				}
				MapTileRenderer.connection.readBytes((byte) 55, NodeDeque.inBuffer.buffer, 2, 0);
				NodeDeque.inBuffer.bufferPosition = 0;
				SceneRenderer2.packetSize = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
				available -= 2;
			}
			if (available < SceneRenderer2.packetSize) {
				return false;
			}
			NodeDeque.inBuffer.bufferPosition = 0;
			MapTileRenderer.connection.readBytes((byte) 77, NodeDeque.inBuffer.buffer, SceneRenderer2.packetSize, 0);
			ConnectionTimer.ticksSinceData = 0;
			if (BaseBuffer.opcode == STATIC_REGION) {
				Projectile.loadRegion(8, false);
			} else if (BaseBuffer.opcode == BUILT_REGION) {
				Projectile.loadRegion(8, true);
			} else if (BaseBuffer.opcode == PLAYER_UPDATE) {
				PlayerUpdate.read();
			} else if (BaseBuffer.opcode == NPC_UPDATE) {
				NodeDeque.readNpcUpdate(-72);
			} else if (BaseBuffer.opcode == ZONE_BASE) {
				ModelData.packetBaseX = NodeDeque.inBuffer.readUnsignedByte(0);
				Instrument.packetBaseY = NodeDeque.inBuffer.readUnsignedByte(0);
			} else if (BaseBuffer.opcode == SONG) {
				MusicPlayer.readPacket();
			} else if (BaseBuffer.opcode == JINGLE) {
				JinglePlayer.readPacket();
			} else if (BaseBuffer.opcode == SOUND) {
				SoundQueue.readPacket();
			} else if (BaseBuffer.opcode == GAME_MESSAGE) {
				ChatPackets.readGameMessage();
			} else if (BaseBuffer.opcode == PRIVATE_MESSAGE) {
				ChatPackets.readPrivateMessage();
			} else if (BaseBuffer.opcode == FRIEND_STATUS) {
				ChatPackets.readFriendStatus();
			} else if (BaseBuffer.opcode == IGNORE_LIST) {
				ChatPackets.readIgnoreList();
			} else if (BaseBuffer.opcode == FRIEND_SERVER_STATUS) {
				ChatPackets.readFriendServerStatus();
			} else if (BaseBuffer.opcode == CHAT_MODES) {
				ChatPackets.readChatModes();
			} else if (BaseBuffer.opcode == INVENTORY) {
				Interfaces.readInventory(SceneRenderer2.packetSize);
			} else if (BaseBuffer.opcode == PLAYER_MESSAGE) {
				ChatPackets.readPlayerMessage();
			} else if (BaseBuffer.opcode == PLAYER_OPTION) {
				int slot = NodeDeque.inBuffer.readUnsignedByte(0);
				la.playerOptions[slot] = NodeDeque.inBuffer.readString(-122);
				l.playerOptionLowPriority[slot] = NodeDeque.inBuffer.readUnsignedByte(0) == 1;
			} else if (BaseBuffer.opcode >= OPEN_VIEW && BaseBuffer.opcode <= VARPS_RESET) {
				Interfaces.readPacket(BaseBuffer.opcode);
			} else if (BaseBuffer.opcode == ICON_STATE) {
				Timers.iconState = NodeDeque.inBuffer.readUnsignedByte(0);
			} else if (BaseBuffer.opcode == REFLECTION_CHECK) {
				Buffer.loadClassDefinitions(NodeDeque.inBuffer, 127, 0, new MemberResolver());
			} else if (BaseBuffer.opcode == STAT) {
				Shades.readStat();
			} else if (BaseBuffer.opcode == ENERGY) {
				Dims.runEnergy = NodeDeque.inBuffer.readUnsignedByte(0);
				u.dirtyFlag = true;
			} else if (BaseBuffer.opcode == WEIGHT) {
				Colors.amount = NodeDeque.inBuffer.readShort((byte) -99);
				u.dirtyFlag = true;
			} else if (BaseBuffer.opcode == LOGOUT) {
				Player2.logout(-77);
			} else if (BaseBuffer.opcode == HINT_ARROW) {
				HintArrow.readPacket();
			} else if (BaseBuffer.opcode == SYSTEM_UPDATE) {
				PlayerInterface.systemUpdateTicks = NodeDeque.inBuffer.readUnsignedShort((byte) 24) * 50;
			} else if (BaseBuffer.opcode == CHAT_BOX_MESSAGE) {
				Cursor.message = NodeDeque.inBuffer.readString(-122);
				Combat.redrawFlag = true;
			} else if (BaseBuffer.opcode == PROMPT) {
				PromptState.readPacket();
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
	static void processMouse(int guard) {
		client.processMenuClick();
	}
}

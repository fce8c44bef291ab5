import java.util.ArrayDeque;

/**
 * The stand-in server's (not the real server's) side of the client's walks and actions. A walk
 * (193 from the 3D view, 240 before an action, 41 from the minimap) is logged with its path, and
 * the player then takes one step of it a player update, a tile in a straight or diagonal line
 * from waypoint to waypoint; a new walk replaces the old. The object, NPC and player options,
 * item uses and item drags are logged with what they name. The packets are read with the client's
 * own Buffer forms; world coordinates are the region's corner (baseX, baseY, which StandInRegion
 * sets with each region it sends) plus the tile in it.
 */
final class StandInActions {
	int baseX = StandInRegion.BASE_X;
	int baseY = StandInRegion.BASE_Y;
	// The player's tile in the region and the waypoints still ahead, the next first.
	int x = StandInWorld.CENTRE;
	int y = StandInWorld.CENTRE;
	private final ArrayDeque<int[]> path = new ArrayDeque<>();

	// The NPC's combat level (definition opcode 95), above the players' 3, so that its name reads
	// in the colour of the difference (ObjectDefinition.level, IntHashTable.levelColourTag).
	static final int LEVEL_OPCODE = 95;
	static final int NPC_LEVEL = 8;

	synchronized void read(int opcode, byte[] payload) {
		Buffer buffer = new Buffer(payload);
		if (opcode == 193 || opcode == 240 || opcode == 41) {
			walk(opcode, buffer, payload.length - (opcode == 41 ? 14 : 0));
		} else if (opcode == 251) {
			int objectY = buffer.readUnsignedShortLE(-28134);
			int objectX = buffer.readShortAlt((byte) -28);
			object(opcode, 1, buffer.readOffsetShort(2), objectX, objectY);
		} else if (opcode == 111) {
			int id = buffer.readShortAlt((byte) -28);
			int objectX = buffer.readUnsignedShortLE(-28134);
			object(opcode, 2, id, objectX, buffer.readUnsignedShort((byte) 24));
		} else if (opcode == 138 || opcode == 89) {
			int id = buffer.readUnsignedShortLE(-28134);
			int objectX = buffer.readUnsignedShortLE(-28134);
			object(opcode, opcode == 138 ? 3 : 5, id, objectX, buffer.readUnsignedShortLE(-28134));
		} else if (opcode == 115) {
			int objectY = buffer.readUnsignedShortLE(-28134);
			int objectX = buffer.readShortAlt((byte) -28);
			object(opcode, 4, buffer.readUnsignedShortLE(-28134), objectX, objectY);
		} else if (opcode == 161) {
			StandInServer.log("examine object " + buffer.readUnsignedShortLE(-28134) + " (packet 161)");
		} else if (opcode == 81) {
			npc(opcode, 1, buffer.readOffsetShort(2));
		} else if (opcode == 126 || opcode == 4 || opcode == 143) {
			npc(opcode, opcode == 126 ? 2 : opcode == 4 ? 4 : 5, buffer.readUnsignedShort((byte) 24));
		} else if (opcode == 197) {
			npc(opcode, 3, buffer.readUnsignedShortLE(-28134));
		} else if (opcode == 59 || opcode == 97 || opcode == 103) {
			player(opcode, opcode == 59 ? 1 : opcode == 97 ? 4 : 5, buffer.readUnsignedShort((byte) 24));
		} else if (opcode == 231) {
			player(opcode, 2, buffer.readShortAlt((byte) -28));
		} else if (opcode == 50) {
			player(opcode, 3, buffer.readOffsetShort(2));
		} else if (opcode == 254) {
			StandInServer.log("examine NPC type " + buffer.readUnsignedShort((byte) 24) + " (packet 254)");
		} else if (opcode == 209) {
			int objectX = buffer.readOffsetShort(2);
			int item = buffer.readShortAlt((byte) -28);
			int component = buffer.readIntLE(false);
			int slot = buffer.readUnsignedShort((byte) 24);
			int objectY = buffer.readOffsetShort(2);
			StandInServer.log("use item " + item + " (component " + (component >> 16) + ":" + (component & 0xffff) + ", slot " + slot + ") on object " + buffer.readUnsignedShortLE(-28134) + " at " + objectX + ", " + objectY + " (packet 209)");
		} else if (opcode == 235) {
			int item = buffer.readShortAlt((byte) -28);
			int slot = buffer.readShortAlt((byte) -28);
			int component = buffer.readIntLE(false);
			StandInServer.log("use item " + item + " (component " + (component >> 16) + ":" + (component & 0xffff) + ", slot " + slot + ") on NPC " + buffer.readOffsetShort(2) + " (packet 235)");
		} else if (opcode == 34) {
			int from = buffer.readUnsignedShortLE(-28134);
			int insert = buffer.readUnsignedByte(0);
			int to = buffer.readUnsignedShort((byte) 24);
			int component = buffer.readIntLE(false);
			StandInServer.log("drag item from slot " + from + " to slot " + to + " of component " + (component >> 16) + ":" + (component & 0xffff) + (insert == 1 ? ", inserting" : "") + " (packet 34)");
		}
	}

	// NPC 0 of StandInWorld.npc with two options, "Talk-to" and "Attack" (opcodes 30 and 31
	// before the definition's end), and its combat level.
	static byte[] npc() {
		byte[] npc = StandInWorld.npc();
		Buffer buffer = new Buffer(new byte[npc.length + 32]);
		buffer.copyBytes(0, false, npc, npc.length - 1);
		buffer.writeByte(30, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Talk-to"), 255);
		buffer.writeByte(31, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Attack"), 255);
		buffer.writeByte(LEVEL_OPCODE, 255);
		buffer.putShort(NPC_LEVEL, (byte) 28);
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Object 0, a box of model 0 on one tile that blocks the way (ObjectDefinition2's opcodes: 5
	// and one model id, 14 and 15 the size), named "Crate" (2) with the option "Search" (30).
	static byte[] object() {
		Buffer buffer = new Buffer(new byte[32]);
		buffer.copyBytes(0, false, new byte[] { 5, 1, 0, 0, 14, 1, 15, 1 }, 8);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Crate"), 255);
		buffer.writeByte(30, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Search"), 255);
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Waypoints: the deltas of the later ones from the first, the first (x a short, the run flag
	// negated, y a little-endian short with 128 added to its low byte).
	private void walk(int opcode, Buffer buffer, int size) {
		int count = (size - 3) / 2;
		int[] deltas = new int[count * 2];
		for (int i = 2; i < deltas.length; i++) {
			deltas[i] = buffer.readByte(-49152);
		}
		int firstX = buffer.readUnsignedShort((byte) 24);
		boolean running = 128 - buffer.readUnsignedByte(0) == 1;
		int firstY = buffer.readShortAlt((byte) -28);
		StringBuilder line = new StringBuilder("walk (packet " + opcode + (running ? ", running" : "") + "):");
		path.clear();
		for (int i = 0; i < count; i++) {
			int pointX = firstX + deltas[i * 2];
			int pointY = firstY + deltas[i * 2 + 1];
			path.add(new int[] { pointX - baseX, pointY - baseY });
			line.append(' ').append(pointX).append(',').append(pointY);
		}
		StandInServer.log(line + (opcode == StandInMinimap.WALK ? StandInMinimap.extras(buffer) : ""));
	}

	private static void object(int opcode, int option, int id, int objectX, int objectY) {
		StandInServer.log("object option " + option + " on object " + id + " at " + objectX + ", " + objectY + " (packet " + opcode + ")");
	}

	private static void npc(int opcode, int option, int index) {
		StandInServer.log("NPC option " + option + " on NPC " + index + " (packet " + opcode + ")");
	}

	// The player's tile in the region, x and y.
	synchronized int[] tile() {
		return new int[] { x, y };
	}

	// A player option (the slot of the player-option packet + 1) or a chat line's request accepted
	// (2 and 51 send the packets of options 1 and 2).
	private static void player(int opcode, int option, int index) {
		StandInServer.log("player option " + option + " on player " + index + " (packet " + opcode + ")");
	}

	// The local player's movement bits of this player update: a walking step (kind 1, its
	// direction in the client's Tables.stepX and stepY, no update block) towards the next
	// waypoint, or none when there is nothing ahead.
	synchronized void step(StandInWorld.Bits bits) {
		while (!path.isEmpty() && path.peek()[0] == x && path.peek()[1] == y) {
			path.poll();
		}
		if (path.isEmpty()) {
			bits.add(1, 0);
			return;
		}
		int stepX = Integer.signum(path.peek()[0] - x);
		int stepY = Integer.signum(path.peek()[1] - y);
		int direction = 0;
		while (Tables.stepX[direction] != stepX || Tables.stepY[direction] != stepY) {
			direction++;
		}
		x += stepX;
		y += stepY;
		bits.add(1, 1);
		bits.add(2, 1);
		bits.add(3, direction);
		bits.add(1, 0);
	}
}

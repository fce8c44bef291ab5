/**
 * A plain stand-in (not the real server) for the scenery that follows a setting, sounds, has
 * options on a wall or blocks the ground, in the client's definition formats. The lamp (object
 * LAMP, opcode 77) is unlit (LAMP_OFF, grey) while varp 0 (StandInInterfaces.TOGGLE_VARP: the
 * view interface's toggle, and a second one, TOGGLE, on tab 2) is 0 and lit (LAMP_ON, yellow)
 * while it is 1; the unlit lamp has an ambient sound (opcode 78: sound effect 0 within
 * SOUND_RANGE tiles). The NPC (NPC 0, opcode 106) is the guard (NPC 1) while varp 0 is 0 and a
 * captain (NPC 2: red, its own name and options) while it is 1. The wall and its inner decoration
 * (StandInRegion's objects 1 and 2) take the option "Search". A rock (ROCK, a ground decoration,
 * opcode 27) blocks its tile, and the map's tile settings block BLOCKED_X, BLOCKED_Y
 * (WorldRenderer.readTile's opcode 50).
 */
final class StandInScenery {
	static final int LAMP = 6;
	static final int LAMP_OFF = 7;
	static final int LAMP_ON = 8;
	static final int ROCK = 9;
	static final int LAMP_X = 56;
	static final int LAMP_Y = 55;
	static final int ROCK_X = 52;
	static final int ROCK_Y = 48;
	static final int BLOCKED_X = 52;
	static final int BLOCKED_Y = 45;
	static final int SOUND_RANGE = 4;
	static final int TOGGLE = 2;
	static final int GUARD = 1;
	static final int CAPTAIN = 2;
	static final int OFF_MODEL = 3602;
	static final int ON_MODEL = 3603;
	static final int ROCK_MODEL = 3604;
	static final int CAPTAIN_MODEL = 3605;

	private StandInScenery() {
	}

	// The objects (config group 6, after StandInMarkers' signpost), the NPCs (group 9) and the
	// models (archive 7).
	static void addTo(StandInCache cache) {
		cache.group(7, OFF_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(40, 300, 0 << 10 | 0 << 7 | 50));
		cache.group(7, ON_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(40, 300, 10 << 10 | 7 << 7 | 100));
		cache.group(7, ROCK_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(100, 40, 0 << 10 | 0 << 7 | 30));
		cache.group(7, CAPTAIN_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(80, 240, 0 << 10 | 7 << 7 | 50));
		// A second toggle of varp 0 on tab 2 (StandInHeads' interface), red while it is 0, green while 1.
		cache.group(3, StandInHeads.ITEM_INTERFACE, null).add(BufferedFile.emptyText, StandInInterfaces.cs1(3, 4, 45, 180, 100, 30, -1, new int[][] { { 1, 1 } }, new int[][] { { 5, StandInInterfaces.TOGGLE_VARP, 0 } }, StandInInterfaces.Component.rectangle(0xaa0000, 0x00aa00).tooltip("Toggle")));
		StandInCache.Group objects = cache.group(2, 6, null);
		objects.add(BufferedFile.emptyText, new byte[] { 77, (byte) 255, (byte) 255, 0, StandInInterfaces.TOGGLE_VARP, 1, 0, LAMP_OFF, 0, LAMP_ON, 0 });
		objects.add(BufferedFile.emptyText, object("Lamp", OFF_MODEL, 10, new byte[] { 78, 0, 0, SOUND_RANGE }));
		objects.add(BufferedFile.emptyText, object("Lamp", ON_MODEL, 10, new byte[0]));
		objects.add(BufferedFile.emptyText, object("Rock", ROCK_MODEL, 22, new byte[] { 27 }));
		StandInCache.Group npcs = cache.group(2, 9, null);
		byte[] guard = StandInHeads.withHead(StandInActions.npc(), true, StandInHeads.NPC_HEAD_MODEL);
		byte[] link = { 106, (byte) 255, (byte) 255, 0, StandInInterfaces.TOGGLE_VARP, 1, 0, GUARD, 0, CAPTAIN, 0 };
		byte[] linked = java.util.Arrays.copyOf(guard, guard.length - 1 + link.length);
		System.arraycopy(link, 0, linked, guard.length - 1, link.length);
		npcs.add(BufferedFile.emptyText, linked);
		npcs.add(BufferedFile.emptyText, guard);
		Buffer captain = new Buffer(new byte[64]);
		captain.copyBytes(0, false, new byte[] { 1, 1, CAPTAIN_MODEL >> 8, (byte) (CAPTAIN_MODEL & 0xff), 12, 1 }, 6);
		for (Object[] field : new Object[][] { { 2, "Captain" }, { 30, "Talk-to" }, { 31, "Salute" } }) {
			captain.writeByte((Integer) field[0], 255);
			captain.writeBuffer(TextFactory.create((byte) -60, (String) field[1]), 255);
		}
		captain.writeByte(0, 255);
		npcs.add(BufferedFile.emptyText, StandInHeads.withHead(java.util.Arrays.copyOf(captain.buffer, captain.bufferPosition), true, StandInHeads.NPC_HEAD_MODEL));
	}

	// An object of one model of the given type on one tile (opcode 1), its name (2) and the opcodes given.
	private static byte[] object(String name, int model, int type, byte[] more) {
		Buffer buffer = new Buffer(new byte[64]);
		buffer.copyBytes(0, false, new byte[] { 1, 1, (byte) (model >> 8), (byte) model, (byte) type }, 5);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, name), 255);
		buffer.copyBytes(0, false, more, more.length);
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// An object definition with the option "Search" (opcode 30) before its closing 0.
	static byte[] search(byte[] definition) {
		Buffer buffer = new Buffer(new byte[definition.length + 16]);
		buffer.copyBytes(0, false, definition, definition.length - 1);
		buffer.writeByte(30, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Search"), 255);
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Whether the map's tile settings block the tile (StandInRegion.terrain).
	static boolean blocked(int x, int y) {
		return x == BLOCKED_X && y == BLOCKED_Y;
	}
}

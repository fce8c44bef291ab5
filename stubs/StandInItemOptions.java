/**
 * A plain stand-in (not the real server) for the server's side of the inventory items' options:
 * it decodes and logs, one line each, the packets of an item's own actions (ActionHandler's
 * opcodes 18, 36, 57, 47 and 31: actions 0 to 4, 4 the Drop that stands for an empty action 4)
 * and of an item used on another inventory item, on a player and on a ground item, with the
 * item, its component and slot and what it names. The uses on an object (209) and on an NPC
 * (235) are StandInActions', the examine (210) StandInEffects'. The packets are read with the
 * client's own Buffer forms, in the order that handleAction writes them.
 */
final class StandInItemOptions {
	static final int ACTION_0 = 228;
	static final int ACTION_1 = 93;
	static final int ACTION_2 = 6;
	static final int ACTION_3 = 95;
	static final int ACTION_4 = 219;
	static final int ON_ITEM = 218;
	static final int ON_PLAYER = 45;
	static final int ON_GROUND_ITEM = 94;

	private StandInItemOptions() {
	}

	static void read(int opcode, byte[] payload) {
		Buffer buffer = new Buffer(payload);
		if (opcode == ACTION_0 || opcode == ACTION_3) {
			int slot = buffer.readOffsetShort(2);
			int component = buffer.readIntSkip(4);
			action(opcode, opcode == ACTION_0 ? 0 : 3, buffer.readUnsignedShort((byte) 24), component, slot);
		} else if (opcode == ACTION_1) {
			int item = buffer.readUnsignedShortLE(-28134);
			int slot = buffer.readUnsignedShort((byte) 24);
			action(opcode, 1, item, buffer.readIntLE(false), slot);
		} else if (opcode == ACTION_2) {
			int component = buffer.readInt((byte) 127);
			int slot = buffer.readOffsetShort(2);
			action(opcode, 2, buffer.readShortAlt((byte) -28), component, slot);
		} else if (opcode == ACTION_4) {
			int item = buffer.readShortAlt((byte) -28);
			int slot = buffer.readUnsignedShortLE(-28134);
			action(opcode, 4, item, buffer.readIntSkip(4), slot);
		} else if (opcode == ON_ITEM) {
			int target = buffer.readUnsignedShortLE(-28134);
			int slot = buffer.readShortAlt((byte) -28);
			int targetComponent = buffer.readIntSkip(4);
			int component = buffer.readIntSkip(4);
			int item = buffer.readUnsignedShortLE(-28134);
			int targetSlot = buffer.readUnsignedShortLE(-28134);
			use(opcode, item, component, slot, "item " + target + " (" + name(targetComponent) + ", slot " + targetSlot + ")");
		} else if (opcode == ON_PLAYER) {
			int item = buffer.readUnsignedShortLE(-28134);
			int slot = buffer.readOffsetShort(2);
			int component = buffer.readIntSkip(4);
			use(opcode, item, component, slot, "player " + buffer.readUnsignedShort((byte) 24));
		} else if (opcode == ON_GROUND_ITEM) {
			int component = buffer.readIntMixed((byte) 120);
			int slot = buffer.readShortAlt((byte) -28);
			int target = buffer.readUnsignedShort((byte) 24);
			int y = buffer.readShortAlt((byte) -28);
			int x = buffer.readShortAlt((byte) -28);
			use(opcode, buffer.readShortAlt((byte) -28), component, slot, "ground item " + target + " at " + x + ", " + y);
		}
	}

	private static void action(int opcode, int action, int item, int component, int slot) {
		StandInServer.log("item action " + action + " on item " + item + " (" + name(component) + ", slot " + slot + ") (packet " + opcode + ")");
	}

	private static void use(int opcode, int item, int component, int slot, String target) {
		StandInServer.log("use item " + item + " (" + name(component) + ", slot " + slot + ") on " + target + " (packet " + opcode + ")");
	}

	private static String name(int component) {
		return "component " + (component >> 16) + ":" + (component & 0xffff);
	}
}

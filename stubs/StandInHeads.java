import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in (not the real server) for the interface models of kinds 2, 3 and 4, one a
 * session. The NPC's dialogue (StandInWidgets' interface 261) gets two model components in
 * decodeAltDefinition's layout, each playing the stand-in's emote: the NPC's chat head, whose
 * load script sets kind 2 and NPC 0 (script opcode 1201), shown on the first page, and the
 * player's own head, whose load script sets kind 3 (1202), shown on the second; the NPC and
 * identity kit 0 have a head model each (a box). Interface ITEM_INTERFACE on tab 2 (top row, third)
 * shows item StandInItems.SOME (a cyan box) as a model on a plain back, set by its load script
 * (1200, kind 4). Each page's hidden packets (Input.COMPONENT_HIDDEN) and the tab are logged.
 */
final class StandInHeads {
	static final int TAB = 2;
	static final int ITEM_INTERFACE = 362;
	// The dialogue's head components, after StandInWidgets' three.
	static final int NPC_HEAD = 3;
	static final int PLAYER_HEAD = 4;
	static final int NPC_HEAD_MODEL = 3600;
	static final int PLAYER_HEAD_MODEL = 3601;
	static final int NPC_SCRIPT = 3600;
	static final int PLAYER_SCRIPT = 3601;
	static final int ITEM_SCRIPT = 3602;

	private final List<byte[]> queued = new ArrayList<>();

	static void addTo(StandInCache cache) {
		cache.group(7, NPC_HEAD_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(100, 100, StandInModels.NPC_COLOUR));
		cache.group(7, PLAYER_HEAD_MODEL, null).add(BufferedFile.emptyText, StandInModels.box(100, 100, StandInModels.PLAYER_COLOUR));
		cache.group(3, StandInWidgets.DIALOGUE, null).add(BufferedFile.emptyText, model(10, 10, 70, 70, 1500, false, NPC_SCRIPT));
		cache.group(3, StandInWidgets.DIALOGUE, null).add(BufferedFile.emptyText, model(400, 10, 70, 70, 1500, true, PLAYER_SCRIPT));
		cache.group(3, ITEM_INTERFACE, null).add(BufferedFile.emptyText, back(0x305030));
		cache.group(3, ITEM_INTERFACE, null).add(BufferedFile.emptyText, model(45, 40, 100, 100, 2000, false, ITEM_SCRIPT));
		StandInWidgets.script(cache, NPC_SCRIPT, 0, new int[][] { { 0, 0 }, { 1201, 0 }, { 21, 0 } });
		StandInWidgets.script(cache, PLAYER_SCRIPT, 0, new int[][] { { 1202, 0 }, { 21, 0 } });
		StandInWidgets.script(cache, ITEM_SCRIPT, 0, new int[][] { { 0, StandInItems.SOME }, { 0, 1 }, { 1200, 0 }, { 21, 0 } });
	}

	// A definition (an NPC's or an identity kit's) with its head model: opcode 60 and, for an NPC,
	// a count before the id; before its closing 0.
	static byte[] withHead(byte[] definition, boolean npc, int model) {
		byte[] head = npc ? new byte[] { 60, 1, (byte) (model >> 8), (byte) model, 0 } : new byte[] { 60, (byte) (model >> 8), (byte) model, 0 };
		byte[] joined = java.util.Arrays.copyOf(definition, definition.length - 1 + head.length);
		System.arraycopy(head, 0, joined, definition.length - 1, head.length);
		return joined;
	}

	// A model component in decodeAltDefinition's layout (255, type 6): its box, no parent, hidden
	// or shown; no model of its own (its load script sets it), no offsets or angles, the zoom, the
	// emote; no flags, name or options, no drag; the load script and no other handler.
	private static byte[] model(int x, int y, int width, int height, int zoom, boolean hidden, int script) {
		StandInInterfaces.Out fields = new StandInInterfaces.Out();
		for (int value : new int[] { 65535, 0, 0, 0, 0, 0, zoom, StandInAnimations.EMOTE }) {
			fields.writeShort(value);
		}
		fields.writeByte(0);
		return component(6, x, y, width, height, hidden, fields.bytes(), script);
	}

	// A filled rectangle (type 3: the colour, filled, opaque) the size of the side panel, as its back.
	private static byte[] back(int colour) {
		StandInInterfaces.Out fields = new StandInInterfaces.Out();
		fields.writeInt(colour);
		fields.writeByte(1);
		fields.writeByte(0);
		return component(3, 0, 0, 190, 261, false, fields.bytes(), -1);
	}

	private static byte[] component(int type, int x, int y, int width, int height, boolean hidden, byte[] fields, int script) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeByte(255);
		out.writeByte(type);
		for (int value : new int[] { 0, x, y, width, height, 65535 }) {
			out.writeShort(value);
		}
		out.writeByte(hidden ? 1 : 0);
		for (byte field : fields) {
			out.writeByte(field);
		}
		out.writeByte(0);
		out.writeShort(0);
		out.string("");
		for (int value = 0; value < 4; value++) {
			out.writeByte(0);
		}
		out.string("");
		out.writeByte(script == -1 ? 0 : 1);
		if (script != -1) {
			out.writeByte(0);
			out.writeInt(script);
		}
		for (int handler = 0; handler < 18; handler++) {
			out.writeByte(0);
		}
		return out.bytes();
	}

	// The NPC's Talk-to (81) shows the NPC's head and hides the player's; a Continue the other way
	// round (StandInWidgets answers with the page).
	synchronized void read(int opcode, byte[] payload) {
		if (opcode == 81 || opcode == EntityRenderer.CONTINUE) {
			hide(NPC_HEAD, opcode != 81);
			hide(PLAYER_HEAD, opcode == 81);
		}
	}

	private void hide(int component, boolean hidden) {
		int id = StandInWidgets.DIALOGUE << 16 | component;
		queued.add(new byte[] { (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id, (byte) (hidden ? 1 : 0) });
		StandInServer.log((hidden ? "hid" : "showed") + " the dialogue's " + (component == NPC_HEAD ? "NPC" : "player") + " head (packet " + Input.COMPONENT_HIDDEN + ")");
	}

	// StandInWorld's tick: on the first the item model's tab; then the hidden packets.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			out.write(StandInWorld.frame(Input.TAB, new byte[] { TAB, ITEM_INTERFACE >> 8, (byte) ITEM_INTERFACE }, cipher));
			StandInServer.log("sent tab " + TAB + ", interface " + ITEM_INTERFACE);
		}
		for (byte[] packet : queued) {
			out.write(StandInWorld.frame(Input.COMPONENT_HIDDEN, packet, cipher));
		}
		queued.clear();
	}
}

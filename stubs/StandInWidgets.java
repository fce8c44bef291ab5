import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's (not the real server's) spell, dialogue and interface actions, one a
 * session, and the interfaces and scripts they need in the cache (StandInInterfaces' layouts).
 * After the login the magic tab (tab 6) shows interface 260: a spell (a purple box, "Cast" on
 * NPCs and players), a scripted box with two options ("Open", "Shake"), a hidden layer that shows
 * a yellow box while the mouse is over its grey outline, and, in a drag area outlined below
 * them, two dark drop boxes and a red box that a load script makes draggable and a drag script
 * moves with the mouse. The NPC's Talk-to opens a dialogue of two pages in the chat box
 * (interface 261): the first Continue is answered with the second page, the second by closing
 * it. Each packet these send is logged: the cast on the NPC (123) and on a player (75), the
 * Continue (180), the option (182) and the drop (245).
 */
final class StandInWidgets {
	static final int TAB = 6;
	static final int MAGIC = 260;
	static final int DIALOGUE = 261;
	// Interface 260's components, by index.
	static final int SPELL = 1;
	static final int OPTIONS = 2;
	static final int HOVER = 4;
	static final int AREA = 7;
	static final int DROP_LEFT = 8;
	static final int DROP_RIGHT = 9;
	static final int DRAGGABLE = 10;
	// The drag area's place in the tab, which the drag script takes off the drag's place.
	static final int AREA_X = 10;
	static final int AREA_Y = 80;
	// Interface 261's components: the page's line and the Continue box.
	static final int LINE = 1;
	static final int CONTINUE = 2;
	static final String[] PAGES = { "Hello, traveller.", "Farewell." };
	// The draggable box's load script and its drag script.
	static final int LOAD_SCRIPT = 260;
	static final int DRAG_SCRIPT = 261;

	private int page;
	private final List<Object[]> queued = new ArrayList<>();

	static void addTo(StandInCache cache) {
		add(cache, MAGIC, new byte[][] {
				cs1(3, 0, 0, 0, 190, 261, -1, -1, rectangle(0x202050, true)),
				cs1(3, 2, 10, 10, 40, 40, -1, -1, rectangle(0x8040c0, true), "Cast", "Stand-in spell", 2 | 8),
				cs2(60, 10, 60, 40, -1, 0x40a0a0, "Stand-in box", new String[] { "Open", "Shake" }, 1 << 1 | 1 << 2, null, null),
				cs1(3, 0, 130, 10, 50, 40, -1, -1, rectangle(0x808080, false)),
				cs1(0, 0, 130, 10, 50, 40, -1, HOVER, new byte[] { 0, 0, 1 }),
				cs1(3, 0, 0, 0, 50, 40, HOVER, -1, rectangle(0xffff00, true)),
				cs1(3, 0, AREA_X, AREA_Y, 170, 170, -1, -1, rectangle(0x808080, false)),
				cs1(0, 0, AREA_X, AREA_Y, 170, 170, -1, -1, new byte[] { 0, 0, 0 }),
				cs1(3, 0, 10, 110, 50, 50, AREA, -1, rectangle(0x303030, true)),
				cs1(3, 0, 110, 110, 50, 50, AREA, -1, rectangle(0x303030, true)),
				cs2(10, 10, 30, 30, AREA, 0xc02020, "Stand-in block", new String[0], 0, new int[] { LOAD_SCRIPT }, new int[] { DRAG_SCRIPT, -2147483647, -2147483646, -2147483645 }) });
		add(cache, DIALOGUE, new byte[][] {
				cs1(4, 0, 0, 10, 479, 16, -1, -1, text("Stand-in NPC", 0x800000)),
				cs1(4, 0, 0, 35, 479, 16, -1, -1, text(PAGES[0], 0)),
				cs1(3, 6, 140, 62, 200, 20, -1, -1, rectangle(0x0000c0, true), "") });
		// The load script: drag bounded by the area (1301, the area and child -1), draggable (1302),
		// return. The drag script: x and y (its first two arguments, less the area's place) of the
		// component (its third) set (2000), return.
		script(cache, LOAD_SCRIPT, 0, new int[][] { { 0, MAGIC << 16 | AREA }, { 0, -1 }, { 1301, 0 }, { 0, 1 }, { 1302, 0 }, { 21, 0 } });
		script(cache, DRAG_SCRIPT, 3, new int[][] { { 33, 0 }, { 0, AREA_X }, { 4001, 0 }, { 33, 1 }, { 0, AREA_Y }, { 4001, 0 }, { 33, 2 }, { 2000, 0 }, { 21, 0 } });
	}

	private static void add(StandInCache cache, int id, byte[][] components) {
		for (byte[] component : components) {
			cache.group(3, id, null).add(BufferedFile.emptyText, component);
		}
	}

	// A component in decodeDefinition's layout: type, button type, no content type, its box,
	// opaque, its parent's index (or none), the component shown while the mouse is over it (or
	// none), no conditions or scripts, then the type's fields and, by the button type, the
	// target verb, spell name and targets (2) or the tooltip (6).
	private static byte[] cs1(int type, int buttonType, int x, int y, int width, int height, int parent, int hover, byte[] fields, Object... button) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeByte(type);
		out.writeByte(buttonType);
		for (int value : new int[] { 0, x, y, width, height }) {
			out.writeShort(value);
		}
		out.writeByte(0);
		out.writeShort(parent == -1 ? 65535 : parent);
		out.writeShort(hover == -1 ? 65535 : hover);
		out.writeByte(0);
		out.writeByte(0);
		for (byte field : fields) {
			out.writeByte(field);
		}
		if (buttonType == 2) {
			out.string((String) button[0]);
			out.string((String) button[1]);
			out.writeShort((Integer) button[2]);
		} else if (buttonType == 6) {
			out.string((String) button[0]);
		}
		return out.bytes();
	}

	// Type 3's fields in decodeDefinition's layout: filled, the colour (as every colour after it).
	private static byte[] rectangle(int colour, boolean filled) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeByte(filled ? 1 : 0);
		for (int slot = 0; slot < 4; slot++) {
			out.writeInt(colour);
		}
		return out.bytes();
	}

	// Type 4's: centred, the stand-in's font, the text (also the active one) and its colour.
	private static byte[] text(String text, int colour) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(StandInInterfaces.FONT);
		out.writeByte(0);
		out.string(text);
		out.string(text);
		for (int slot = 0; slot < 4; slot++) {
			out.writeInt(colour);
		}
		return out.bytes();
	}

	// A filled rectangle in decodeAltDefinition's layout (a leading 255, type 3): its box, its
	// parent's index (or none), shown, the colour, filled, opaque; the flags (24 bits), name,
	// options, a drag zone of 5 pixels and no drag delay, no target verb; the load script and
	// the drag script (handler 1403), as script id and arguments, where given.
	private static byte[] cs2(int x, int y, int width, int height, int parent, int colour, String name, String[] ops, int flags, int[] load, int[] drag) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeByte(255);
		out.writeByte(3);
		for (int value : new int[] { 0, x, y, width, height, parent == -1 ? 65535 : parent }) {
			out.writeShort(value);
		}
		out.writeByte(0);
		out.writeInt(colour);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(flags >> 16);
		out.writeShort(flags);
		out.string(name);
		out.writeByte(ops.length);
		for (String op : ops) {
			out.string(op);
		}
		out.writeByte(5);
		out.writeByte(0);
		out.writeByte(0);
		out.string("");
		for (int handler = -1; handler < 18; handler++) {
			int[] arguments = handler == -1 ? load : handler == 3 ? drag : null;
			out.writeByte(arguments == null ? 0 : arguments.length);
			for (int i = 0; arguments != null && i < arguments.length; i++) {
				out.writeByte(0);
				out.writeInt(arguments[i]);
			}
		}
		return out.bytes();
	}

	// A script in Animation.getScript's layout: int locals (its int arguments), then the
	// instructions, each an opcode and an int operand.
	static void script(StandInCache cache, int id, int arguments, int[][] instructions) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		for (int count : new int[] { arguments, 0, arguments, 0, instructions.length }) {
			out.writeShort(count);
		}
		for (int[] instruction : instructions) {
			out.writeShort(instruction[0]);
			out.writeInt(instruction[1]);
		}
		cache.group(12, id, null).add(BufferedFile.emptyText, out.bytes());
	}

	// A packet the client sent (StandInWorld's reader): the NPC's Talk-to opens the dialogue; a
	// Continue, an option, a cast and a drop are logged, and a Continue answered.
	synchronized void read(int opcode, byte[] payload) {
		Buffer in = new Buffer(payload);
		int[] b = new int[payload.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = payload[i] & 0xff;
		}
		if (opcode == 81) {
			page = 0;
			showPage();
			StandInServer.log("opened the dialogue, interface " + DIALOGUE);
		} else if (opcode == EntityRenderer.CONTINUE) {
			int id = in.readInt((byte) 127);
			StandInServer.log("continue on component " + name(id, (short) in.readUnsignedShort((byte) 24)) + " (packet " + opcode + ")");
			if (++page < PAGES.length) {
				showPage();
				StandInServer.log("answered the continue with page " + (page + 1));
			} else {
				queued.add(new Object[] { Input.CLOSE, new byte[0] });
				StandInServer.log("answered the continue by closing the dialogue");
			}
		} else if (opcode == IconSet.WIDGET_OPTION) {
			int option = in.readUnsignedByte(0);
			int id = in.readInt((byte) 127);
			StandInServer.log("option " + option + " on component " + name(id, (short) in.readUnsignedShort((byte) 24)) + " (packet " + opcode + ")");
		} else if (opcode == 123) {
			int spell = b[1] << 24 | b[0] << 16 | b[3] << 8 | b[2];
			StandInServer.log("cast spell " + name(spell, (short) (b[5] << 8 | b[4])) + " on NPC " + (b[6] << 8 | b[7] - 128 & 0xff) + " (packet 123)");
		} else if (opcode == 75) {
			int player = b[1] << 8 | b[0];
			int spell = b[4] << 24 | b[5] << 16 | b[2] << 8 | b[3];
			StandInServer.log("cast spell " + name(spell, (short) (b[6] << 8 | b[7])) + " on player " + player + (player == StandInPlayer.INDEX ? " (" + StandInPlayer.NAME + ")" : "") + " (packet 75)");
		} else if (opcode == 245) {
			int dragged = b[5] << 24 | b[4] << 16 | b[3] << 8 | b[2];
			int target = b[9] << 24 | b[8] << 16 | b[7] << 8 | b[6];
			StandInServer.log("drop component " + name(dragged, (short) (b[10] << 8 | b[11] - 128 & 0xff)) + " on component " + name(target, (short) (b[1] << 8 | b[0])) + " (packet 245)");
		}
	}

	// The dialogue's page: its line, then the chat box's interface (again), which offers the
	// Continue again.
	private void showPage() {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		out.writeInt(DIALOGUE << 16 | LINE);
		out.string(PAGES[page]);
		queued.add(new Object[] { Input.COMPONENT_TEXT, out.bytes() });
		queued.add(new Object[] { Input.OPEN_CHAT, new byte[] { DIALOGUE >> 8, (byte) DIALOGUE } });
	}

	private static String name(int id, int child) {
		return (id >> 16) + ":" + (id & 0xffff) + (child == -1 ? "" : " child " + child);
	}

	// StandInWorld's tick: on the first the magic tab; then what the packets asked for.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			queued.add(new Object[] { Input.TAB, new byte[] { TAB, MAGIC >> 8, (byte) MAGIC } });
			StandInServer.log("sent tab " + TAB + ", interface " + MAGIC);
		}
		for (Object[] packet : queued) {
			out.write(StandInWorld.frame((Integer) packet[0], (byte[]) packet[1], cipher));
		}
		queued.clear();
	}
}

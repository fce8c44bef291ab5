import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The interfaces side of the stand-in server (not the real server), one a session, and the
 * content it puts in the cache: interfaces (archive 3) in the layouts ObjectDef's decoders read,
 * two scripts (archive 12) in Animation.getScript's layout, and the config files of the varps (group
 * 16), a varbit (group 14) and two items (group 10), with a font and a sprite (archive 8, blank as
 * every sprite here) for the components. After the login it gives the side panel its tabs
 * (interfaces 1 to 3 on tabs 0, 3 and 11, tab 3 shown, the friend list 4 and the ignore list 5
 * on tabs 8 and 9), opens interface 0 in the 3D view and fills the two item grids, whose items
 * can be dragged. Interface 0 holds a layer with a filled back, a title, a sprite, a button
 * that toggles varp 0 (a box red while the varp is 0 and green while it is 1, with a text "Off" or
 * "On" beside it), an item grid, a scripted text whose load script (script 0) sets it, and a
 * close button (a grey box at the top right) that closes it, after which the 3D view takes clicks
 * again. The toggle's packet (139) is answered by setting varp 0 to the toggled value; the
 * settings tab's music buttons set varp 1, the music volume (4 is off), and its split-chat
 * toggle varp 3 (of type 8, private chat over the 3D view while 1), and are answered the same
 * way. The friend and ignore lists are components of the content types the client fills with the
 * names (and the friends' worlds) and whose buttons open its dialog box to add or delete a name.
 * Inventory 93 (Input.INVENTORY's packet) is sent after the login and, with another amount
 * of item 0, after the player's first walk; each time the inventory tab's grid is given its
 * slots, and interface 0's total text runs its load script (script 1) again, which shows the
 * total of item 0 in the inventory (script opcode 3303). The command "::design" opens the
 * character design screen (interface 6) in the 3D view; its accept button's appearance packet is
 * logged (StandInDesign) and answered by closing it.
 */
final class StandInInterfaces {
	static final int VIEW = 0;
	static final int TAB_MAIN = 1;
	static final int TAB_INVENTORY = 2;
	static final int TAB_SETTINGS = 3;
	// The components of interface 0, by index.
	static final int TOGGLE = 4;
	static final int TOGGLE_TEXT = 5;
	static final int ITEMS = 6;
	static final int SCRIPTED_TEXT = 7;
	static final String SCRIPT_TEXT = "Set by the load script";
	static final int CLOSE = 8;
	static final int TOTAL_TEXT = 9;
	static final int INVENTORY = 93;
	// The amounts of item 0 in inventory 93 (slot 1) before and after the first walk.
	static final int AMOUNT = 25;
	static final int WALKED_AMOUNT = 40;
	static final int DESIGN = 6;
	// The design screen's components, by index: the model, the buttons (body part 0 back and
	// forward, body part 2 back and forward, colour 0 back and forward), the male and female
	// buttons and accept.
	static final int DESIGN_MODEL = 2;
	static final int[] DESIGN_BUTTONS = { 3, 4, 5, 6, 7, 8 };
	static final int MALE = 9;
	static final int FEMALE = 10;
	static final int ACCEPT = 11;
	// The settings tab's music buttons: off (volume 4) and on (0); its split-chat toggle.
	static final int MUSIC_OFF = 2;
	static final int MUSIC_ON = 3;
	static final int SPLIT_CHAT = 4;
	static final int TAB_FRIENDS = 4;
	static final int TAB_IGNORES = 5;
	// The rows of the friend and ignore lists, the first in component 3 of each; the friend list's
	// add and delete buttons follow its names and worlds, the ignore list's its names.
	static final int ROWS = 16;
	static final int FRIEND_ADD = 3 + 2 * ROWS;
	static final int IGNORE_ADD = 3 + ROWS;
	static final int TOGGLE_VARP = 0;
	static final int MUSIC_VARP = 1;
	// Varbit 0: bits 4 to 7 of varp 2.
	static final int VARBIT_VARP = 2;
	static final int SPLIT_VARP = 3;
	// The groups of the font and the sprite the components use (archive 8).
	static final int FONT = 1000;
	static final int SPRITE = 1001;
	static final int BUTTON = 139;

	private final int[] varps = new int[4];
	private boolean walked;
	// Inventory 93's slots: item and amount.
	private final int[][] slots = { { 1, 1 }, { 0, AMOUNT }, { StandInItems.NOTED, 5 } };
	// Packets to send on the next tick: the opcode, then the payload.
	private final List<Object[]> queued = new ArrayList<>();

	static void addTo(StandInCache cache) {
		cache.group(8, FONT, null).add(BufferedFile.emptyText, StandInCache.spriteFile(256, 6, 12));
		cache.group(8, SPRITE, null).add(BufferedFile.emptyText, StandInCache.spriteFile(1, 32, 32));
		add(cache, VIEW, view());
		add(cache, TAB_MAIN, new byte[][] {
				cs1(0, 0, 0, 0, 190, 261, -1, null, null, Component.layer(0, false)),
				cs1(3, 0, 0, 0, 190, 261, 0, null, null, Component.rectangle(0x203060, 0x203060)),
				cs1(4, 0, 10, 10, 170, 16, 0, null, null, Component.text("Tab 0", "Tab 0", 0xffffff, 0xffffff)) });
		add(cache, TAB_INVENTORY, new byte[][] {
				cs1(3, 0, 0, 0, 190, 261, -1, null, null, Component.rectangle(0x206030, 0x206030)),
				cs1(2, 0, 16, 8, 4, 7, -1, null, null, Component.items(10, 4).options()) });
		int[][] musicOff = { { 5, MUSIC_VARP, 0 } };
		add(cache, TAB_SETTINGS, new byte[][] {
				cs1(3, 0, 0, 0, 190, 261, -1, null, null, Component.rectangle(0x602020, 0x602020)),
				cs1(4, 0, 10, 10, 170, 16, -1, null, null, Component.text("Music", "Music", 0xffffff, 0xffffff)),
				cs1(3, 5, 10, 40, 80, 24, -1, new int[][] { { 1, 4 } }, musicOff, Component.rectangle(0x404040, 0xc0c0c0).tooltip("Music off")),
				cs1(3, 5, 100, 40, 80, 24, -1, new int[][] { { 1, 0 } }, musicOff, Component.rectangle(0x404040, 0xc0c0c0).tooltip("Music on")),
				cs1(3, 4, 10, 80, 80, 24, -1, new int[][] { { 1, 1 } }, new int[][] { { 5, SPLIT_VARP, 0 } }, Component.rectangle(0x404040, 0xc0c0c0).tooltip("Split private chat")),
				cs1(4, 0, 100, 84, 80, 16, -1, null, null, Component.text("Split chat", "Split chat", 0xffffff, 0xffffff)) });
		add(cache, TAB_FRIENDS, list("Friends", 1, 203, 201, true));
		add(cache, TAB_IGNORES, list("Ignores", 401, 503, 501, false));
		cache.group(12, 0, null).add(BufferedFile.emptyText, loadScript());
		cache.group(12, 1, null).add(BufferedFile.emptyText, totalScript());
		add(cache, DESIGN, design());
		StandInDesign.addTo(cache);
		// Varp 0 the toggle's, varp 1 the music volume (type 3), varp 2 the varbit's, varp 3 split
		// private chat (type 8); varbit 0.
		Files varpGroup = new Files(cache, 2, 16);
		varpGroup.add(new byte[] { 0 });
		varpGroup.add(new byte[] { 5, 0, 3, 0 });
		varpGroup.add(new byte[] { 0 });
		varpGroup.add(new byte[] { 5, 0, 8, 0 });
		new Files(cache, 2, 14).add(new byte[] { 0, VARBIT_VARP, 4, 7 });
		// Item 0 (the NPC's box, stackable) and item 1 (the object's box).
		Files items = new Files(cache, 2, 10);
		items.add(StandInItems.stacks(item(1, "Gold", true, "Count", "Weigh")));
		items.add(item(0, "Crate", false, "Open", null, "Empty", "Inspect"));
	}

	// Interface 0, the one the 3D view shows.
	private static byte[][] view() {
		int[][] toggleScript = { { 5, TOGGLE_VARP, 0 } };
		int[][] isOn = { { 1, 1 } };
		return new byte[][] {
				cs1(0, 0, 16, 16, 320, 180, -1, null, null, Component.layer(0, false)),
				cs1(3, 0, 0, 0, 320, 180, 0, null, null, Component.rectangle(0x4a3b2a, 0x4a3b2a)),
				cs1(4, 0, 10, 6, 300, 16, 0, null, null, Component.text("Stand-in interface", "Stand-in interface", 0xffff00, 0xffff00).alignX(1)),
				cs1(5, 0, 10, 30, 32, 32, 0, null, null, Component.sprite(SPRITE, SPRITE)),
				cs1(3, 4, 60, 36, 60, 20, 0, isOn, toggleScript, Component.rectangle(0xaa0000, 0x00aa00).tooltip("Toggle")),
				cs1(4, 0, 130, 36, 60, 20, 0, isOn, toggleScript, Component.text("Off", "On", 0xffffff, 0xffffff)),
				cs1(2, 0, 10, 70, 4, 1, 0, null, null, Component.items(8, 4)),
				cs2Text(10, 120, 300, 16, 0, "Not loaded yet", 0xffffff, 0),
				cs1(3, 3, 296, 4, 20, 12, 0, null, null, Component.rectangle(0x808080, 0x808080)),
				cs2Text(10, 150, 300, 16, 0, "Not loaded yet", 0xffffff, 1),
				StandInStats.animatedModel() };
	}

	// Interface 6, the character design screen (content types of ActionGuard.allow): a layer with
	// a back, the design model (327) turning in the middle, the back and forward buttons of body
	// parts 0 and 2 and of colour 0 (dark back, light forward) on the left, the male and female
	// buttons (their sprites swapped by the body type, 324 and 325) and accept (green) on the right.
	private static byte[][] design() {
		int[] types = { 300, 301, 304, 305, 314, 315 };
		byte[][] components = new byte[12][];
		components[0] = cs1(0, 0, 16, 16, 480, 300, -1, null, null, Component.layer(0, false));
		components[1] = cs1(3, 0, 0, 0, 480, 300, 0, null, null, Component.rectangle(0x302418, 0x302418));
		components[DESIGN_MODEL] = cs1(6, 0, 160, 10, 160, 280, 0, null, null, Component.model(1200).contentType(327));
		for (int button = 0; button < types.length; button++) {
			int colour = button % 2 == 0 ? 0x606060 : 0xa0a0a0;
			components[DESIGN_BUTTONS[button]] = cs1(3, 1, 20 + button % 2 * 60, 40 + button / 2 * 60, 40, 30, 0, null, null, Component.rectangle(colour, colour).contentType(types[button]).tooltip(button % 2 == 0 ? "Back" : "Forward"));
		}
		components[MALE] = cs1(5, 1, 380, 40, 24, 24, 0, null, null, Component.sprite(StandInDesign.PLAIN_SPRITE, StandInDesign.CHOSEN_SPRITE).contentType(324).tooltip("Male"));
		components[FEMALE] = cs1(5, 1, 380, 100, 24, 24, 0, null, null, Component.sprite(StandInDesign.PLAIN_SPRITE, StandInDesign.CHOSEN_SPRITE).contentType(325).tooltip("Female"));
		components[ACCEPT] = cs1(3, 1, 360, 240, 80, 30, 0, null, null, Component.rectangle(0x00a000, 0x00a000).contentType(326).tooltip("Accept"));
		return components;
	}

	// The friend or ignore list: a back, a title, a layer whose scroll height follows the list's
	// length (content type scroll) with a row a name (content types from first up) and, for
	// friends, a row a world beside it (100 more), then the buttons that add and delete a name
	// (content types add and add + 1).
	private static byte[][] list(String title, int first, int scroll, int add, boolean worlds) {
		List<byte[]> components = new ArrayList<>();
		components.add(cs1(3, 0, 0, 0, 190, 261, -1, null, null, Component.rectangle(0x303030, 0x303030)));
		components.add(cs1(4, 0, 10, 6, 170, 16, -1, null, null, Component.text(title, title, 0xff9040, 0xff9040)));
		components.add(cs1(0, 0, 5, 26, 164, 190, -1, null, null, Component.layer(0, false).contentType(scroll)));
		for (int row = 0; row < ROWS; row++) {
			components.add(cs1(4, 1, 2, row * 15, worlds ? 100 : 160, 15, 2, null, null, Component.text("", "", 0xffffff, 0xffffff).contentType(first + row)));
		}
		for (int row = 0; worlds && row < ROWS; row++) {
			components.add(cs1(4, 1, 104, row * 15, 56, 15, 2, null, null, Component.text("", "", 0xffff00, 0xffff00).contentType(first + 100 + row)));
		}
		components.add(cs1(3, 1, 10, 224, 80, 28, -1, null, null, Component.rectangle(0x606060, 0x606060).tooltip(worlds ? "Add Friend" : "Add Name").contentType(add)));
		components.add(cs1(3, 1, 100, 224, 80, 28, -1, null, null, Component.rectangle(0x606060, 0x606060).tooltip(worlds ? "Delete Friend" : "Delete Name").contentType(add + 1)));
		return components.toArray(new byte[0][]);
	}

	static void add(StandInCache cache, int id, byte[][] components) {
		Files group = new Files(cache, 3, id);
		for (byte[] component : components) {
			group.add(component);
		}
	}

	// A component in the format decodeDefinition reads: type, button type, content type, x, y,
	// width, height, transparency, parent (65535 none), hover target (none), the conditions (a
	// comparator and a value each), the CS1 scripts (their words), then the type's own fields.
	static byte[] cs1(int type, int buttonType, int x, int y, int width, int height, int parent, int[][] conditions, int[][] scripts, Component fields) {
		Out out = new Out();
		out.writeByte(type);
		out.writeByte(buttonType);
		out.writeShort(fields.contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(parent == -1 ? 65535 : parent);
		out.writeShort(65535);
		out.writeByte(conditions == null ? 0 : conditions.length);
		for (int i = 0; conditions != null && i < conditions.length; i++) {
			out.writeByte(conditions[i][0]);
			out.writeShort(conditions[i][1]);
		}
		out.writeByte(scripts == null ? 0 : scripts.length);
		for (int i = 0; scripts != null && i < scripts.length; i++) {
			out.writeShort(scripts[i].length);
			for (int word : scripts[i]) {
				out.writeShort(word);
			}
		}
		fields.write(out, type, buttonType);
		return out.bytes();
	}

	// A text component in the format decodeAltDefinition reads (a leading 255): type 4, content
	// type, x, y, width, height, parent, hidden; the font, text, line height, alignments, shadow
	// and colour; the flags (24 bits), name, no ops, drag zone and time, a flag, the target verb;
	// then the 19 handlers, of which the first, the load script, runs script script (and the
	// second, the click script, clickScript's, when there is one).
	private static byte[] cs2Text(int x, int y, int width, int height, int parent, String text, int colour, int script) {
		return cs2Text(x, y, width, height, parent, text, colour, script, -1);
	}

	static byte[] cs2Text(int x, int y, int width, int height, int parent, String text, int colour, int script, int clickScript) {
		Out out = new Out();
		out.writeByte(255);
		out.writeByte(4);
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeShort(parent);
		out.writeByte(0);
		out.writeShort(FONT);
		out.string(text);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(colour);
		out.writeByte(0);
		out.writeShort(0);
		out.string("");
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.string("");
		out.writeByte(1);
		out.writeByte(0);
		out.writeInt(script);
		for (int handler = 1; handler < 19; handler++) {
			out.writeByte(handler == 1 && clickScript != -1 ? 1 : 0);
			if (handler == 1 && clickScript != -1) {
				out.writeByte(0);
				out.writeInt(clickScript);
			}
		}
		return out.bytes();
	}

	// Script 0, the scripted text's load script: push the text (3), set it as the current
	// component's (1112), return (21). The counts of locals and arguments are 0.
	private static byte[] loadScript() {
		Out out = new Out();
		for (int count = 0; count < 4; count++) {
			out.writeShort(0);
		}
		out.writeShort(3);
		out.writeShort(3);
		out.string(SCRIPT_TEXT);
		out.writeShort(1112);
		out.writeInt(0);
		out.writeShort(21);
		out.writeInt(0);
		return out.bytes();
	}

	// Script 1, the total text's load script: push inventory 93 and item 0 (0), their total
	// (3303) as text (4106), set it as the current component's (1112), return (21).
	private static byte[] totalScript() {
		Out out = new Out();
		for (int count = 0; count < 4; count++) {
			out.writeShort(0);
		}
		int[][] instructions = { { 0, INVENTORY }, { 0, 0 }, { 3303, 0 }, { 4106, 0 }, { 1112, 0 }, { 21, 0 } };
		out.writeShort(instructions.length);
		for (int[] instruction : instructions) {
			out.writeShort(instruction[0]);
			out.writeInt(instruction[1]);
		}
		return out.bytes();
	}

	// An item in ChunkTableCache's layout: the model, the name, the picture's zoom and angle,
	// stackable, the inventory actions from action 0 (opcodes 35 up; none for a null). Action 4
	// is left empty, so the inventory offers Drop in its place.
	private static byte[] item(int model, String name, boolean stackable, String... actions) {
		Out out = new Out();
		out.writeByte(1);
		out.writeShort(model);
		out.writeByte(2);
		out.string(name);
		out.writeByte(4);
		out.writeShort(1600);
		out.writeByte(5);
		out.writeShort(128);
		if (stackable) {
			out.writeByte(11);
		}
		for (int action = 0; action < actions.length; action++) {
			if (actions[action] != null) {
				out.writeByte(35 + action);
				out.string(actions[action]);
			}
		}
		out.writeByte(0);
		return out.bytes();
	}

	// A packet the client sent (StandInWorld's reader): the first walk changes the inventory,
	// "::design" opens the design screen, its appearance packet is logged and closes it, and a
	// button on interface 0 or the settings tab is answered by setting its varp.
	synchronized void read(int opcode, byte[] payload) {
		if ((opcode == 193 || opcode == 240 || opcode == 41) && !walked) {
			walked = true;
			slots[1][1] = WALKED_AMOUNT;
			sendInventory(new int[] { 1 });
		} else if (opcode == StandInChat.COMMAND && StandInChat.string(new Buffer(payload).readString(-122)).equals("design")) {
			queue(Input.OPEN_VIEW, new byte[] { 0, DESIGN });
			StandInServer.log("opened the design screen, interface " + DESIGN);
		} else if (opcode == ActionGuard.APPEARANCE) {
			StandInServer.log(StandInDesign.appearance(payload));
			queue(Input.CLOSE, new byte[0]);
		}
		if (opcode != BUTTON) {
			return;
		}
		int component = new Buffer(payload).readInt((byte) 127);
		StandInServer.log("button " + (component >> 16) + ":" + (component & 0xffff));
		if (component == (VIEW << 16 | TOGGLE) || component == (StandInHeads.ITEM_INTERFACE << 16 | StandInScenery.TOGGLE)) {
			setVarp(TOGGLE_VARP, 1 - varps[TOGGLE_VARP]);
		} else if (component == (TAB_SETTINGS << 16 | MUSIC_OFF)) {
			setVarp(MUSIC_VARP, 4);
		} else if (component == (TAB_SETTINGS << 16 | MUSIC_ON)) {
			setVarp(MUSIC_VARP, 0);
		} else if (component == (TAB_SETTINGS << 16 | SPLIT_CHAT)) {
			setVarp(SPLIT_VARP, 1 - varps[SPLIT_VARP]);
		}
	}

	private void setVarp(int id, int value) {
		varps[id] = value;
		queue(Input.VARP_SMALL, new byte[] { 0, (byte) id, (byte) value });
		StandInServer.log("set varp " + id + " to " + value);
	}

	// StandInWorld's tick: on the first the tabs and interface 0 with its items; then the varps
	// the buttons asked for.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			queue(Input.TAB, new byte[] { 0, 0, TAB_MAIN });
			queue(Input.TAB, new byte[] { 3, 0, TAB_INVENTORY });
			queue(Input.TAB, new byte[] { 11, 0, TAB_SETTINGS });
			queue(Input.TAB, new byte[] { 8, 0, TAB_FRIENDS });
			queue(Input.TAB, new byte[] { 9, 0, TAB_IGNORES });
			queue(Input.ACTIVE_TAB, new byte[] { 3 });
			queue(Input.OPEN_VIEW, new byte[] { 0, VIEW });
			queue(Input.COMPONENT_ITEMS, items(VIEW << 16 | ITEMS, new int[] { 0, 1 }, new int[] { 1000, 1 }));
			StandInServer.log("sent tabs 0, 3, 8, 9 and 11, opened interface " + VIEW + " and its items");
			sendInventory(new int[] { 0, 1, 2 });
		}
		for (Object[] packet : queued) {
			out.write(StandInWorld.frame((Integer) packet[0], (byte[]) packet[1], cipher));
		}
		queued.clear();
	}

	// These slots of inventory 93 in Input.INVENTORY's packet (the inventory, then each slot, its
	// item + 1 and amount), and all of its slots to the inventory tab's grid.
	private void sendInventory(int[] changed) {
		Out out = new Out();
		out.writeShort(INVENTORY);
		for (int slot : changed) {
			out.writeShort(slot);
			out.writeShort(slots[slot][0] + 1);
			out.writeByte(255);
			out.writeInt(slots[slot][1]);
		}
		queue(Input.INVENTORY, out.bytes());
		int[] ids = new int[slots.length];
		int[] amounts = new int[slots.length];
		for (int slot = 0; slot < slots.length; slot++) {
			ids[slot] = slots[slot][0];
			amounts[slot] = slots[slot][1];
		}
		queue(Input.COMPONENT_ITEMS, items(TAB_INVENTORY << 16 | 1, ids, amounts));
		StandInServer.log("sent inventory " + INVENTORY + ", " + slots[1][1] + " of item 0");
	}

	private void queue(int opcode, byte[] payload) {
		queued.add(new Object[] { opcode, payload });
	}

	// An item grid's slots as Interfaces.readPacket reads them: the component, the count, each
	// slot's item id + 1 and amount (a byte, or 255 and an int).
	static byte[] items(int component, int[] ids, int[] amounts) {
		Out out = new Out();
		out.writeInt(component);
		out.writeShort(ids.length);
		for (int slot = 0; slot < ids.length; slot++) {
			out.writeShort(ids[slot] + 1);
			if (amounts[slot] < 255) {
				out.writeByte(amounts[slot]);
			} else {
				out.writeByte(255);
				out.writeInt(amounts[slot]);
			}
		}
		return out.bytes();
	}

	// A config or interface group's files, added in order (file ids 0 up).
	private static final class Files {
		private final StandInCache cache;
		private final int archive;
		private final int id;

		Files(StandInCache cache, int archive, int id) {
			this.cache = cache;
			this.archive = archive;
			this.id = id;
		}

		void add(byte[] file) {
			cache.group(archive, id, null).add(BufferedFile.emptyText, file);
		}
	}

	// The content type and the fields decodeDefinition reads after the scripts, by the component's
	// type and button type.
	static final class Component {
		int contentType;
		int scrollHeight;
		boolean hidden;
		boolean filled;
		int alignX;
		int colour;
		int activeColour;
		String text;
		String activeText;
		int sprite;
		int activeSprite;
		int paddingX;
		int paddingY;
		int zoom;
		int model = 65535;
		int animation = 65535;
		String tooltip = "";
		boolean options;

		static Component layer(int scrollHeight, boolean hidden) {
			Component component = new Component();
			component.scrollHeight = scrollHeight;
			component.hidden = hidden;
			return component;
		}

		static Component rectangle(int colour, int activeColour) {
			Component component = new Component();
			component.filled = true;
			component.colour = colour;
			component.activeColour = activeColour;
			return component;
		}

		static Component text(String text, String activeText, int colour, int activeColour) {
			Component component = new Component();
			component.text = text;
			component.activeText = activeText;
			component.colour = colour;
			component.activeColour = activeColour;
			return component;
		}

		static Component sprite(int sprite, int activeSprite) {
			Component component = new Component();
			component.sprite = sprite;
			component.activeSprite = activeSprite;
			return component;
		}

		static Component items(int paddingX, int paddingY) {
			Component component = new Component();
			component.paddingX = paddingX;
			component.paddingY = paddingY;
			return component;
		}

		static Component model(int zoom) {
			Component component = new Component();
			component.zoom = zoom;
			return component;
		}

		Component animated(int model, int animation) {
			this.model = model;
			this.animation = animation;
			return this;
		}

		Component options() {
			options = true;
			return this;
		}

		Component contentType(int contentType) {
			this.contentType = contentType;
			return this;
		}

		Component tooltip(String tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		Component alignX(int alignX) {
			this.alignX = alignX;
			return this;
		}

		void write(Out out, int type, int buttonType) {
			if (type == 0) {
				out.writeShort(scrollHeight);
				out.writeByte(hidden ? 1 : 0);
			}
			if (type == 2) {
				// The first flag lets the grid's items be dragged, the second and third offer
				// the items' own options and Use.
				out.writeByte(1);
				out.writeByte(options ? 1 : 0);
				out.writeByte(options ? 1 : 0);
				out.writeByte(0);
				out.writeByte(paddingX);
				out.writeByte(paddingY);
				for (int slot = 0; slot < 20; slot++) {
					out.writeByte(0);
				}
				for (int action = 0; action < 5; action++) {
					out.string("");
				}
			}
			if (type == 3) {
				out.writeByte(filled ? 1 : 0);
			}
			if (type == 4) {
				out.writeByte(alignX);
				out.writeByte(0);
				out.writeByte(0);
				out.writeShort(FONT);
				out.writeByte(1);
				out.string(text);
				out.string(activeText);
			}
			if (type == 3 || type == 4) {
				out.writeInt(colour);
				out.writeInt(activeColour);
				out.writeInt(colour);
				out.writeInt(activeColour);
			}
			if (type == 5) {
				out.writeInt(sprite);
				out.writeInt(activeSprite);
			}
			if (type == 6) {
				out.writeShort(model);
				out.writeShort(model);
				out.writeShort(animation);
				out.writeShort(animation);
				out.writeShort(zoom);
				out.writeShort(0);
				out.writeShort(0);
			}
			if (buttonType == 2 || type == 2) {
				out.string("");
				out.string("");
				out.writeShort(0);
			}
			if (buttonType == 1 || buttonType == 4 || buttonType == 5 || buttonType == 6) {
				out.string(tooltip);
			}
		}
	}

	// Big-endian fields and texts ended by 0, as Buffer reads them.
	static final class Out {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream data = new DataOutputStream(bytes);

		void writeByte(int value) {
			write(() -> data.writeByte(value));
		}

		void writeShort(int value) {
			write(() -> data.writeShort(value));
		}

		void writeInt(int value) {
			write(() -> data.writeInt(value));
		}

		void string(String text) {
			write(() -> {
				data.write(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				data.writeByte(0);
			});
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}

		private void write(Field field) {
			try {
				field.write();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		private interface Field {
			void write() throws IOException;
		}
	}
}

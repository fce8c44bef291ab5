import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stats side of the stand-in server (not the real server), one a session, and its content in
 * the cache: the stats tab (interface INTERFACE on side-panel tab TAB), whose CS1 texts show stat
 * 0's level and base level, its experience and the experience of its next level, the total level,
 * the run energy and the weight; a CS2 text whose load script (DATE_SCRIPT) shows the date, the
 * order of two texts (COMPARED), the members flag, inventory 93's size (its definition in config
 * group InventoryDefs.GROUP), the plane and the loop cycle; and a CS2 text whose click script
 * (RANK_SCRIPT) gives the first friend rank 1 and shows the rank; two buttons set the brightness
 * (varp BRIGHTNESS_VARP, of type 1) darkest or brightest. After the login it sends the
 * tab, the stats of EXPERIENCE (stat 0 a level below its base, stat 22 one that counts in no
 * total), the energy and the weight; after the player's first walk stat 0's experience and level
 * again (WALKED_EXPERIENCE) and less energy. It logs the client's friend rank packets. The
 * command "::friends" puts the FRIENDS on the friend list (StandInChat), more than its box
 * shows. The view's interface (StandInInterfaces) holds a model playing the walk.
 */
final class StandInStats {
	static final int INTERFACE = 180;
	static final int TAB = 1;
	static final int DATE_SCRIPT = 180;
	static final int RANK_SCRIPT = 181;
	// The components of the stats tab, by index.
	static final int LEVEL_TEXT = 2;
	static final int EXPERIENCE_TEXT = 3;
	static final int NEXT_TEXT = 4;
	static final int TOTAL_TEXT = 5;
	static final int ENERGY_TEXT = 6;
	static final int WEIGHT_TEXT = 7;
	static final int DATE_TEXT = 8;
	static final int RANK_TEXT = 9;
	// The brightness buttons: varp BRIGHTNESS_VARP (type 1) at level 1 (darkest) or 4 (brightest).
	static final int DARK = 10;
	static final int BRIGHT = 11;
	static final int BRIGHTNESS_VARP = 180;
	// The experience of each stat sent after the login: stat, experience.
	static final int[][] EXPERIENCE = { { 0, 1500 }, { 1, 300 }, { 2, 4000 }, { 22, 5000 } };
	static final int WALKED_EXPERIENCE = 2500;
	static final int ENERGY = 100;
	static final int WALKED_ENERGY = 93;
	static final int WEIGHT = -3;
	static final int INVENTORY_SIZE = 28;
	static final String[] COMPARED = { "apple", "Banana" };
	static final String[] FRIENDS = { "Ann", "Ben", "Cid", "Dora", "Emil", "Fay", "Gus", "Hal", "Ida", "Jon", "Kim", "Lea", "Max", "Ned" };

	private boolean walked;
	private final List<Object[]> queued = new ArrayList<>();

	static void addTo(StandInCache cache) {
		int[][] level = { { 1, 0, 0 }, { 2, 0, 0 } };
		StandInInterfaces.add(cache, INTERFACE, new byte[][] {
				StandInInterfaces.cs1(0, 0, 0, 0, 190, 261, -1, null, null, StandInInterfaces.Component.layer(0, false)),
				StandInInterfaces.cs1(3, 0, 0, 0, 190, 261, 0, null, null, StandInInterfaces.Component.rectangle(0x303850, 0x303850)),
				text(10, "Level: %1/%2", level),
				text(30, "Experience: %1", new int[][] { { 3, 0, 0 } }),
				text(50, "Next level at: %1", new int[][] { { 6, 0, 0 } }),
				text(70, "Total level: %1", new int[][] { { 9, 0 } }),
				text(90, "Energy: %1%", new int[][] { { 11, 0 } }),
				text(110, "Weight: %1 kg", new int[][] { { 12, 0 } }),
				StandInInterfaces.cs2Text(10, 140, 170, 48, 0, "Not loaded yet", 0xffff00, DATE_SCRIPT, -1),
				StandInInterfaces.cs2Text(10, 200, 170, 16, 0, "Rank", 0x00ffff, -1, RANK_SCRIPT),
				brightness(10, 1, "Dark"),
				brightness(100, 4, "Bright") });
		for (int id = 4; id <= BRIGHTNESS_VARP; id++) {
			cache.group(2, 16, null).add(BufferedFile.emptyText, id == BRIGHTNESS_VARP ? new byte[] { 5, 0, 1, 0 } : new byte[1]);
		}
		int day = (int) ((System.currentTimeMillis() - 1014768000000L) / 86400000L);
		cache.group(12, DATE_SCRIPT, null).add(BufferedFile.emptyText, script(0, day, 4104, 0,
				3, "; " + COMPARED[0] + " before " + COMPARED[1] + ": ", 4101, 0, 3, COMPARED[0], 3, COMPARED[1], 4107, 0, 4100, 0,
				3, "; members ", 4101, 0, 3312, 0, 4100, 0,
				3, "; inventory size ", 4101, 0, 0, StandInInterfaces.INVENTORY, 3304, 0, 4100, 0,
				3, "; plane ", 4101, 0, 3308, 0, 3310, 0, 4100, 0,
				3, "; cycle ", 4101, 0, 3300, 0, 4100, 0, 1112, 0, 21, 0));
		cache.group(12, RANK_SCRIPT, null).add(BufferedFile.emptyText, script(0, 1, 0, 0, 3601, 0, 3604, 0,
				3, "Rank ", 0, 0, 3603, 0, 4100, 0, 1112, 0, 21, 0));
		for (int id = 0; id <= StandInInterfaces.INVENTORY; id++) {
			cache.group(2, InventoryDefs.GROUP, null).add(BufferedFile.emptyText, id == StandInInterfaces.INVENTORY ? new byte[] { 2, 0, INVENTORY_SIZE, 0 } : new byte[1]);
		}
	}

	// A model component for the view's interface (StandInInterfaces.view): the NPC's box playing
	// the walk.
	static byte[] animatedModel() {
		return StandInInterfaces.cs1(6, 0, 220, 30, 80, 80, 0, null, null, StandInInterfaces.Component.model(2400).animated(1, StandInAnimations.WALK));
	}

	private static byte[] brightness(int x, int level, String tooltip) {
		return StandInInterfaces.cs1(3, 5, x, 225, 80, 24, 0, new int[][] { { 1, level } }, new int[][] { { 5, BRIGHTNESS_VARP, 0 } }, StandInInterfaces.Component.rectangle(0x404040, 0xc0c0c0).tooltip(tooltip));
	}

	private static byte[] text(int y, String text, int[][] scripts) {
		return StandInInterfaces.cs1(4, 0, 10, y, 170, 16, 0, null, scripts, StandInInterfaces.Component.text(text, text, 0xffffff, 0xffffff));
	}

	// A script in Animation.getScript's layout: no locals or arguments, then the instructions,
	// each an opcode and its operand (a text for opcode 3, else an int).
	private static byte[] script(Object... words) {
		StandInInterfaces.Out out = new StandInInterfaces.Out();
		for (int count = 0; count < 4; count++) {
			out.writeShort(0);
		}
		out.writeShort(words.length / 2);
		for (int word = 0; word < words.length; word += 2) {
			out.writeShort((Integer) words[word]);
			if (words[word + 1] instanceof String) {
				out.string((String) words[word + 1]);
			} else {
				out.writeInt((Integer) words[word + 1]);
			}
		}
		return out.bytes();
	}

	// A packet the client sent (StandInWorld's reader): the first walk brings more experience
	// and less energy; a brightness button is answered by setting the varp; a friend rank is
	// logged.
	synchronized void read(int opcode, byte[] payload) {
		if ((opcode == 193 || opcode == 240 || opcode == 41) && !walked) {
			walked = true;
			stat(0, WALKED_EXPERIENCE, 0);
			queue(Input.ENERGY, new byte[] { WALKED_ENERGY });
			StandInServer.log("sent stat 0 (" + WALKED_EXPERIENCE + " experience) and energy " + WALKED_ENERGY + " after the walk");
		} else if (opcode == StandInInterfaces.BUTTON && (new Buffer(payload).readInt((byte) 127) >> 16) == INTERFACE) {
			int level = (new Buffer(payload).readInt((byte) 127) & 0xffff) == DARK ? 1 : 4;
			queue(Input.VARP_SMALL, new byte[] { 0, (byte) BRIGHTNESS_VARP, (byte) level });
			StandInServer.log("set varp " + BRIGHTNESS_VARP + " (brightness) to " + level);
		} else if (opcode == ChatOps.FRIEND_RANK) {
			Buffer buffer = new Buffer(payload);
			long hash = buffer.readLong(0);
			StandInServer.log("friend rank: " + StandInChat.string(ActorTable.decodeName(false, hash)) + " " + buffer.readUnsignedByte(0));
		}
	}

	// StandInWorld's tick: on the first the stats tab, the stats, the energy and the weight.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			queue(Input.TAB, new byte[] { TAB, 0, (byte) INTERFACE });
			for (int[] stat : EXPERIENCE) {
				stat(stat[0], stat[1], stat[0] == 0 ? -1 : 0);
			}
			queue(Input.ENERGY, new byte[] { ENERGY });
			queue(Input.WEIGHT, new byte[] { (byte) (WEIGHT >> 8), (byte) WEIGHT });
			StandInServer.log("sent the stats tab (interface " + INTERFACE + " on tab " + TAB + "), " + EXPERIENCE.length + " stats, energy " + ENERGY + " and weight " + WEIGHT);
		}
		for (Object[] packet : queued) {
			out.write(StandInWorld.frame((Integer) packet[0], (byte[]) packet[1], cipher));
		}
		queued.clear();
	}

	// A stat's packet: the stat, its experience and its current level, its base level (the
	// client's experience table) moved by boost.
	private void stat(int stat, int experience, int boost) {
		int level = ObjectModel.levelFor(experience) + boost;
		queue(Input.STAT, new byte[] { (byte) stat, (byte) (experience >> 24), (byte) (experience >> 16), (byte) (experience >> 8), (byte) experience, (byte) level });
	}

	private void queue(int opcode, byte[] payload) {
		queued.add(new Object[] { opcode, payload });
	}
}

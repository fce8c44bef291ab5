import java.io.IOException;
import java.io.OutputStream;

/**
 * The markers of the stand-in server (not the real server), one a session: after the login a
 * hint arrow (Input.HINT_ARROW) over the NPC; the command "::hint" moves it to a tile near the
 * player's first tile (type 2, TILE_X, TILE_Y in the region, HEIGHT), to the second player (type
 * 10) and off (type 0), and then over the NPC again, in turn. The command "::update" sends a
 * system update (Input.SYSTEM_UPDATE) of UPDATE_SECONDS. In the cache, object ICON_OBJECT (config
 * group 6, after StandInRegion's) is a low box with map icon 0 (opcode 60: map function 0, a
 * one-colour square of StandInCombat), placed by StandInRegion at ICON_X, ICON_Y. Each packet is
 * logged.
 */
final class StandInMarkers {
	static final int ICON_OBJECT = 5;
	static final int ICON_X = 56;
	static final int ICON_Y = 48;
	static final int TILE_X = 50;
	static final int TILE_Y = 50;
	static final int HEIGHT = 60;
	static final int UPDATE_SECONDS = 60;

	private final StandInActions actions;
	// The hint to send next: 1 the NPC, 2 the tile, 10 the second player, 0 none; -1 nothing.
	private int hint = 1;
	private int next = 2;
	private boolean update;

	StandInMarkers(StandInActions actions) {
		this.actions = actions;
	}

	// The object's definition (ObjectDefinition2's opcodes): the name, the flat box model 6 of
	// type 22 and map icon 0.
	static void addTo(StandInCache cache) {
		Buffer buffer = new Buffer(new byte[32]);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Signpost"), 255);
		buffer.writeByte(1, 255);
		buffer.writeByte(1, 255);
		buffer.putShort(6, (byte) 28);
		buffer.writeByte(22, 255);
		buffer.writeByte(60, 255);
		buffer.putShort(0, (byte) 28);
		buffer.writeByte(0, 255);
		cache.group(2, 6, null).add(BufferedFile.emptyText, java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition));
	}

	// The commands ::hint and ::update (252, the text after the colons).
	synchronized void read(int opcode, byte[] payload) {
		if (opcode != StandInChat.COMMAND) {
			return;
		}
		String command = StandInChat.string(new Buffer(payload).readString(-122));
		if (command.equals("hint")) {
			hint = next;
			next = next == 1 ? 2 : next == 2 ? 10 : next == 10 ? 0 : 1;
		} else if (command.equals("update")) {
			update = true;
		}
	}

	synchronized void send(OutputStream out, IsaacCipher cipher) throws IOException {
		if (hint == 1 || hint == 10) {
			int index = hint == 1 ? StandInWorld.NPC_INDEX : StandInPlayer.INDEX;
			out.write(StandInWorld.frame(Input.HINT_ARROW, new byte[] { (byte) hint, (byte) (index >> 8), (byte) index }, cipher));
			StandInServer.log("sent hint arrow " + hint + " over " + (hint == 1 ? "NPC " : "player ") + index);
		} else if (hint == 2) {
			int x = actions.baseX + TILE_X;
			int y = actions.baseY + TILE_Y;
			out.write(StandInWorld.frame(Input.HINT_ARROW, new byte[] { 2, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y, HEIGHT }, cipher));
			StandInServer.log("sent hint arrow 2 over tile " + x + ", " + y + ", height " + HEIGHT);
		} else if (hint == 0) {
			out.write(StandInWorld.frame(Input.HINT_ARROW, new byte[] { 0 }, cipher));
			StandInServer.log("sent hint arrow 0 (none)");
		}
		hint = -1;
		if (update) {
			update = false;
			out.write(StandInWorld.frame(Input.SYSTEM_UPDATE, new byte[] { 0, UPDATE_SECONDS }, cipher));
			StandInServer.log("sent system update in " + UPDATE_SECONDS + " s");
		}
	}
}

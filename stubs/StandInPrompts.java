import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat-box prompts of the stand-in server (not the real server), one a session: the commands
 * "::amount", "::name", "::search" and "::text" open the prompt of mode 1, 2, 3 or 4 (Input.PROMPT:
 * the mode, then the title of modes 1, 2 and 4). The item search has no key that closes it: the
 * player's next walk (193, 240, 41) is answered with mode 0, which does. What the client sends
 * back is logged: an amount (203, an int), a name (156, its long, decoded to text) and a text
 * (108). In the cache, BARS items
 * (config group 10, after StandInItems') whose names share a word, so that one search matches more
 * than five. Each packet is logged.
 */
final class StandInPrompts {
	static final int AMOUNT = 203;
	static final int NAME = 156;
	static final int TEXT = 108;
	static final String[] COMMANDS = { "amount", "name", "search", "text" };
	static final String[] TITLES = { "Enter amount:", "Enter name:", null, "Enter text:" };
	static final String[] BARS = { "Bronze bar", "Iron bar", "Steel bar", "Silver bar", "Gold bar", "Copper bar", "Tin bar", "Lead bar" };

	// Prompt packets to send on the next tick.
	private final List<byte[]> queued = new ArrayList<>();
	private boolean searching;

	// The items: a name each (opcode 2), nothing else.
	static void addTo(StandInCache cache) {
		for (String name : BARS) {
			Buffer buffer = new Buffer(new byte[name.length() + 3]);
			buffer.writeByte(2, 255);
			buffer.writeBuffer(TextFactory.create((byte) -60, name), 255);
			buffer.writeByte(0, 255);
			cache.group(2, 10, null).add(BufferedFile.emptyText, buffer.buffer);
		}
	}

	synchronized void read(int opcode, byte[] payload) {
		Buffer buffer = new Buffer(payload);
		if (opcode == StandInChat.COMMAND) {
			int mode = java.util.Arrays.asList(COMMANDS).indexOf(StandInChat.string(buffer.readString(-122))) + 1;
			if (mode > 0) {
				searching = mode == 3;
				Buffer packet = new Buffer(new byte[32]);
				packet.writeByte(mode, 255);
				if (TITLES[mode - 1] != null) {
					packet.writeBuffer(TextFactory.create((byte) -60, TITLES[mode - 1]), 255);
				}
				queued.add(java.util.Arrays.copyOf(packet.buffer, packet.bufferPosition));
				StandInServer.log("sent prompt " + mode + (TITLES[mode - 1] != null ? ": " + TITLES[mode - 1] : " (item search)"));
			}
		} else if (searching && (opcode == 193 || opcode == 240 || opcode == 41)) {
			searching = false;
			queued.add(new byte[] { 0 });
			StandInServer.log("sent prompt 0 (closes the item search)");
		} else if (opcode == AMOUNT) {
			StandInServer.log("prompt amount: " + buffer.readInt((byte) 127));
		} else if (opcode == NAME) {
			StandInServer.log("prompt name: " + StandInChat.string(ActorTable.decodeName(false, buffer.readLong(0)).toTitleCase((byte) 56)));
		} else if (opcode == TEXT) {
			StandInServer.log("prompt text: " + StandInChat.string(buffer.readString(-122)));
		}
	}

	synchronized void send(OutputStream out, IsaacCipher cipher) throws IOException {
		for (byte[] packet : queued) {
			out.write(StandInWorld.frame(Input.PROMPT, packet, cipher));
		}
		queued.clear();
	}
}

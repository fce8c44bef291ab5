import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat side of the stand-in server's (not the real server's) game session, one a session.
 * After the login it sends the chat modes (all on), the friend server's status (loaded), the
 * empty ignore list and one game message. It decodes the client's public chat (62) and private
 * messages (69) with the client's chat text coder (the code lengths of StandInCache, installed
 * as the client installs them) and logs them, logs commands (252), and echoes public chat back as
 * the chat block of a player update, with the speaker's rank. It keeps a friend list and an ignore list for the session:
 * an added friend (174) is online on world 1 and is answered with its status; a private message
 * to a friend is answered by a private message from that friend with the same text; removing a
 * friend (134) takes it off; adding (57) or removing (58) an ignored name is answered with the
 * whole ignore list. The chat modes the client reports (37) are logged.
 */
final class StandInChat {
	static final int PUBLIC_CHAT = 62;
	static final int PRIVATE_MESSAGE = 69;
	static final int COMMAND = 252;
	static final int CHAT_MODES = 37;
	static final int ADD_FRIEND = 174;
	static final int REMOVE_FRIEND = 134;
	static final int ADD_IGNORE = 57;
	static final int REMOVE_IGNORE = 58;
	static final String WELCOME = "Welcome to the stand-in server.";

	static {
		Codecs.install(new ByteCodec(StandInCache.codec()), false);
	}

	// The rank of the session's account (StandInLogin).
	int rank;
	private final List<Long> friends = new ArrayList<>();
	private final List<Long> ignores = new ArrayList<>();
	// Packets to send on the next tick: the opcode, then the payload.
	private final List<Object[]> queued = new ArrayList<>();

	// A packet the client sent (StandInWorld's reader).
	synchronized void read(int opcode, byte[] payload) {
		Buffer buffer = new Buffer(payload);
		if (opcode == PUBLIC_CHAT) {
			int colour = buffer.readUnsignedByte(0);
			int effect = buffer.readUnsignedByte(0);
			u text = TileScene.readChunk(buffer, 80, 128);
			StandInServer.log("public chat: " + string(text) + " (colour " + colour + ", effect " + effect + ")");
			queue(Input.PLAYER_UPDATE, chatUpdate(colour << 8 | effect, rank, text));
		} else if (opcode == PRIVATE_MESSAGE) {
			long hash = buffer.readLong(0);
			u text = TileScene.readChunk(buffer, 80, 128);
			StandInServer.log("private message to " + name(hash) + ": " + string(text));
			if (friends.contains(hash)) {
				queue(Input.PRIVATE_MESSAGE, privateMessage(hash, text));
			}
		} else if (opcode == COMMAND) {
			String command = string(buffer.readString(-122));
			StandInServer.log("command: " + command);
			if (command.equals(StandInChatBox.COMMAND)) {
				queue(Input.CHAT_BOX_MESSAGE, StandInChatBox.message());
			}
			for (int i = 0; command.equals("friends") && i < StandInStats.FRIENDS.length; i++) {
				long hash = TextFactory.create((byte) -60, StandInStats.FRIENDS[i]).nameToLong(-22243);
				if (!friends.contains(hash)) {
					friends.add(hash);
				}
				queue(Input.FRIEND_STATUS, friendStatus(hash, i % 3 == 2 ? 0 : 1));
			}
		} else if (opcode == CHAT_MODES) {
			StandInServer.log("chat modes: public " + payload[0] + ", private " + payload[1] + ", trade " + payload[2]);
		} else if (opcode == ADD_FRIEND) {
			long hash = buffer.readLong(0);
			if (!friends.contains(hash) && friends.size() < 200) {
				friends.add(hash);
			}
			StandInServer.log("add friend " + name(hash) + ", " + friends.size() + " on the list");
			queue(Input.FRIEND_STATUS, friendStatus(hash, 1));
		} else if (opcode == REMOVE_FRIEND) {
			long hash = buffer.readLong(0);
			friends.remove(hash);
			StandInServer.log("remove friend " + name(hash) + ", " + friends.size() + " on the list");
		} else if (opcode == ADD_IGNORE || opcode == REMOVE_IGNORE) {
			long hash = buffer.readLong(0);
			if (opcode == REMOVE_IGNORE) {
				ignores.remove(hash);
			} else if (!ignores.contains(hash) && ignores.size() < 100) {
				ignores.add(hash);
			}
			StandInServer.log((opcode == ADD_IGNORE ? "add ignore " : "remove ignore ") + name(hash) + ", " + ignores.size() + " on the list");
			queue(Input.IGNORE_LIST, ignoreList());
		}
	}

	// StandInWorld's tick, after the player and NPC updates: on the first the chat modes, the
	// friend server's status, the ignore list and the game message; then whatever the client's
	// packets asked for.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			out.write(StandInWorld.frame(Input.CHAT_MODES, new byte[] { 0, 0, 0 }, cipher));
			out.write(StandInWorld.frame(Input.FRIEND_SERVER_STATUS, new byte[] { 2 }, cipher));
			out.write(StandInWorld.frame(Input.IGNORE_LIST, ignoreList(), cipher));
			Buffer buffer = new Buffer(new byte[64]);
			buffer.writeBuffer(TextFactory.create((byte) -60, WELCOME), 255);
			out.write(StandInWorld.frame(Input.GAME_MESSAGE, java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition), cipher));
			StandInServer.log("sent chat modes, friend server status, ignore list and game message: " + WELCOME);
		}
		for (Object[] packet : queued) {
			out.write(StandInWorld.frame((Integer) packet[0], (byte[]) packet[1], cipher));
		}
		queued.clear();
	}

	private void queue(int opcode, byte[] payload) {
		queued.add(new Object[] { opcode, payload });
	}

	// A player update that only gives the local player's chat block: the local player needs an
	// update (kind 0), the second player unchanged, no new ones; then mask 0x40, colour << 8 |
	// effect, the rank and the coded text.
	static byte[] chatUpdate(int effects, int rank, u text) {
		StandInWorld.Bits bits = new StandInWorld.Bits();
		bits.add(1, 1);
		bits.add(2, 0);
		StandInPlayer.unchanged(bits);
		bits.add(11, 2047);
		Buffer buffer = new Buffer(new byte[256]);
		bits.copyTo(buffer);
		buffer.writeByte(0x40, 255);
		buffer.putShort(effects, (byte) 28);
		buffer.writeByte(rank, 255);
		SceneRenderer3.writeEncodedText(-101, text, buffer);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// A private message from a name hash: the hash, rank 0 and the coded text.
	static byte[] privateMessage(long hash, u text) {
		Buffer buffer = new Buffer(new byte[256]);
		buffer.writeLongBE(11739, hash);
		buffer.writeByte(0, 255);
		SceneRenderer3.writeEncodedText(-101, text, buffer);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// A friend's status: the hash, the world (a short) and rank 0.
	static byte[] friendStatus(long hash, int world) {
		Buffer buffer = new Buffer(new byte[11]);
		buffer.writeLongBE(11739, hash);
		buffer.putShort(world, (byte) 28);
		buffer.writeByte(0, 255);
		return buffer.buffer;
	}

	private byte[] ignoreList() {
		Buffer buffer = new Buffer(new byte[8 * ignores.size()]);
		for (long hash : ignores) {
			buffer.writeLongBE(11739, hash);
		}
		return buffer.buffer;
	}

	private static String name(long hash) {
		return string(ActorTable.decodeName(false, hash));
	}

	// The text's bytes as ISO-8859-1 (u's toString is not for this).
	static String string(u text) {
		return new String(text.data, 0, text.length, StandardCharsets.ISO_8859_1);
	}
}

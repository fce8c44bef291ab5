import java.io.IOException;
import java.io.OutputStream;

/**
 * The second player of the stand-in server's (not the real server's) game session: "Alice",
 * added by the first player update two tiles west and three north of the local player (then at
 * the region's centre, StandInWorld.CENTRE) with an appearance. She walks two tiles north and
 * back, a tile a tick with a pause of six ticks at each end, says a line of public chat every 25
 * ticks and, from the 5th tick every 100, asks the local player for a trade with a trade request
 * line (Input.PLAYER_MESSAGE, type 4). The first tick gives the other players' menus two options
 * by the player-option packet (Input.PLAYER_OPTION): "Trade with" in slot 0 and "Follow" in slot
 * 2, which the client sends as packets 59 and 50 (StandInActions).
 */
final class StandInPlayer {
	static final int INDEX = 2;
	static final String NAME = "Alice";
	static final String CHAT = "Hello there!";
	static final String TRADE_REQUEST = "wishes to trade with you.";
	static final String[] OPTIONS = { "Trade with", null, "Follow" };

	// The other players' part of a player update: none listed before the first; she after it, a
	// step north on ticks 1 and 2 of each 16 and south on 9 and 10, with an update block when she
	// speaks.
	static void listed(StandInWorld.Bits bits, int tick) {
		if (tick == 0) {
			bits.add(8, 0);
			return;
		}
		bits.add(8, 1);
		int phase = tick % 16;
		boolean block = speaks(tick);
		if (phase == 1 || phase == 2 || phase == 9 || phase == 10) {
			bits.add(1, 1);
			bits.add(2, 1);
			bits.add(3, direction(phase < 8 ? 1 : -1));
			bits.add(1, block ? 1 : 0);
		} else if (block) {
			bits.add(1, 1);
			bits.add(2, 0);
		} else {
			bits.add(1, 0);
		}
	}

	// The players new to the list: she on the first update (her index, the offsets from the local
	// player in 5 bits each, her waypoints cleared, an update block, facing south), else none.
	static void added(StandInWorld.Bits bits, int tick) {
		if (tick == 0) {
			bits.add(11, INDEX);
			bits.add(5, -2 & 31);
			bits.add(1, 1);
			bits.add(1, 1);
			bits.add(3, 0);
			bits.add(5, 3);
		}
	}

	// Her update block, after the local player's: the appearance with her two icons
	// (StandInCombat) and the hat on the first, her public chat
	// (mask 0x40: colour and effect 0, rank 0, the coded text) when she speaks.
	static void block(Buffer buffer, int tick) {
		if (tick == 0) {
			byte[] appearance = StandInItems.wearing(StandInWorld.appearance(NAME));
			appearance[1] = (byte) StandInCombat.PLAYER_ICONS[0];
			appearance[2] = (byte) StandInCombat.PLAYER_ICONS[1];
			buffer.writeByte(0x1, 255);
			buffer.writeByte(appearance.length, 255);
			buffer.copyBytes(0, false, appearance, appearance.length);
		} else if (speaks(tick)) {
			buffer.writeByte(0x40, 255);
			buffer.putShort(0, (byte) 28);
			buffer.writeByte(0, 255);
			SceneRenderer3.writeEncodedText(-101, TextFactory.create((byte) -60, CHAT), buffer);
		}
	}

	// The other players' part of a player update that only carries the local player's block (the
	// chat echo of StandInChat): she is listed, without a change.
	static void unchanged(StandInWorld.Bits bits) {
		bits.add(8, 1);
		bits.add(1, 0);
	}

	// StandInWorld's tick, after the player update: the options on the first, the trade request
	// now and then.
	static void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			for (int slot = 0; slot < OPTIONS.length; slot++) {
				if (OPTIONS[slot] != null) {
					Buffer buffer = new Buffer(new byte[32]);
					buffer.writeByte(slot, 255);
					buffer.writeBuffer(TextFactory.create((byte) -60, OPTIONS[slot]), 255);
					buffer.writeByte(0, 255);
					out.write(StandInWorld.frame(Input.PLAYER_OPTION, java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition), cipher));
				}
			}
			StandInServer.log("sent the player options and player " + INDEX + ", " + NAME);
		} else if (tick % 100 == 5) {
			Buffer buffer = new Buffer(new byte[64]);
			buffer.writeByte(4, 255);
			buffer.writeBuffer(TextFactory.create((byte) -60, NAME), 255);
			buffer.writeBuffer(TextFactory.create((byte) -60, TRADE_REQUEST), 255);
			out.write(StandInWorld.frame(Input.PLAYER_MESSAGE, java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition), cipher));
			StandInServer.log("sent a trade request from " + NAME);
		}
	}

	private static boolean speaks(int tick) {
		return tick % 25 == 12;
	}

	// The direction (Tables.stepX and stepY) of a step north (1) or south (-1).
	private static int direction(int stepY) {
		int direction = 0;
		while (Tables.stepX[direction] != 0 || Tables.stepY[direction] != stepY) {
			direction++;
		}
		return direction;
	}
}

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The game session of the stand-in server (not the real server), after a login it accepted. Every
 * 600 ms it sends a player update for the local player (placed at the centre of the region on
 * the first, with an appearance of identity kit 0) and an NPC update (NPC 0 added near the
 * player on the first, then walked a tile a tick, two east and two west); the update of tick
 * EMOTE_TICK has the player play the stand-in's emote (StandInAnimations), and logs it; the
 * updates also carry the second player (StandInPlayer), whose options and requests follow them.
 * Each
 * packet is framed as the client reads it: the opcode through the login's outgoing cipher and the
 * size the client's table (Input.packetSizes) gives. The client's packets are read through the
 * incoming cipher by the sizes of StandInPackets and logged one a line.
 */
final class StandInWorld {
	// The region's centre: the region's corner is 6 chunks (48 tiles) before its centre chunk.
	static final int CENTRE = 52;
	// The NPC's index in the client's NPC list.
	static final int NPC_INDEX = 1;
	// The tick whose player update has the player play the emote (an animation block, no delay).
	static final int EMOTE_TICK = 15;

	// The connection and login, set again when a reconnect takes the session up (StandInLogout).
	DataInputStream in;
	OutputStream out;
	StandInLogin login;
	private int tick;
	private final StandInChat chat = new StandInChat();
	private final StandInInterfaces interfaces = new StandInInterfaces();
	private final StandInWidgets widgets = new StandInWidgets();
	private final StandInActions actions = new StandInActions();
	private final StandInEffects effects = new StandInEffects(actions);
	private final StandInRegion region = new StandInRegion(actions);
	private final StandInCombat combat = new StandInCombat();
	private final StandInStats stats = new StandInStats();
	private final StandInLogout logout = new StandInLogout();
	private final StandInMarkers markers = new StandInMarkers(actions);
	private final StandInPrompts prompts = new StandInPrompts();
	private final StandInPlayerObject playerObject = new StandInPlayerObject(actions);
	private final StandInHeads heads = new StandInHeads();

	StandInWorld(DataInputStream in, OutputStream out, StandInLogin login) {
		this.in = in;
		this.out = out;
		this.login = login;
		chat.rank = login.rank;
	}

	// Runs until the client goes away: a thread reads the client's packets while this one sends.
	void serve() throws IOException {
		Thread reader = new Thread(() -> {
			try {
				read();
			} catch (IOException e) {
				StandInServer.log("game connection closed: " + e);
			}
		});
		reader.setDaemon(true);
		reader.start();
		while (reader.isAlive()) {
			region.send(out, login.outCipher);
			send(Input.PLAYER_UPDATE, playerUpdate(tick));
			send(Input.NPC_UPDATE, npcUpdate(tick, combat.hit()));
			// Song 0 on the third tick, sound effect 0 (once, no delay) on the fifth, jingle 0 on
			// the tenth.
			if (tick == 2) {
				send(Input.SONG, new byte[] { 0, 0 });
				StandInServer.log("sent song 0");
			} else if (tick == 4) {
				send(Input.SOUND, new byte[] { 0, 0, 1, 0 });
				StandInServer.log("sent sound effect 0");
			} else if (tick == 9) {
				send(Input.JINGLE, new byte[] { 0, 0 });
				StandInServer.log("sent jingle 0");
			}
			StandInPlayer.send(tick, out, login.outCipher);
			StandInReflection.send(tick, out, login.outCipher);
			StandInCombat.send(tick, out, login.outCipher);
			chat.send(tick, out, login.outCipher);
			interfaces.send(tick, out, login.outCipher);
			widgets.send(tick, out, login.outCipher);
			heads.send(tick, out, login.outCipher);
			effects.send(tick, out, login.outCipher);
			stats.send(tick, out, login.outCipher);
			logout.send(tick, out, login.outCipher);
			markers.send(out, login.outCipher);
			prompts.send(out, login.outCipher);
			playerObject.send(out, login.outCipher);
			out.flush();
			tick++;
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void read() throws IOException {
		while (true) {
			int opcode = in.read();
			if (opcode < 0) {
				StandInServer.log("game connection closed by the client");
				return;
			}
			opcode = opcode - login.inCipher.next() & 0xff;
			int size = StandInPackets.sizes[opcode];
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			byte[] payload = new byte[size];
			in.readFully(payload);
			StandInServer.log("packet " + opcode + ", size " + size);
			StandInReflection.read(opcode, payload);
			chat.read(opcode, payload);
			interfaces.read(opcode, payload);
			widgets.read(opcode, payload);
			heads.read(opcode, payload);
			actions.read(opcode, payload);
			effects.read(opcode, payload);
			region.read(opcode, payload);
			combat.read(opcode, payload);
			stats.read(opcode, payload);
			logout.read(opcode, payload, login.username);
			markers.read(opcode, payload);
			prompts.read(opcode, payload);
			playerObject.read(opcode, payload);
			StandInItemOptions.read(opcode, payload);
		}
	}

	// One packet: the ciphered opcode, the size byte or short where the table asks for one, and
	// the payload.
	private void send(int opcode, byte[] payload) throws IOException {
		out.write(frame(opcode, payload, login.outCipher));
	}

	static byte[] frame(int opcode, byte[] payload, IsaacCipher cipher) {
		int size = Input.packetSizes[opcode];
		int header = size == -2 ? 3 : size == -1 ? 2 : 1;
		byte[] packet = new byte[header + payload.length];
		packet[0] = (byte) (opcode + cipher.next());
		if (size == -1) {
			packet[1] = (byte) payload.length;
		} else if (size == -2) {
			packet[1] = (byte) (payload.length >> 8);
			packet[2] = (byte) payload.length;
		}
		System.arraycopy(payload, 0, packet, header, payload.length);
		return packet;
	}

	// The first update puts the local player on the centre tile (kind 3, plane 0, with an update
	// block) and gives the appearance; later ones step it along the walk it asked for
	// (StandInActions), but for the one at EMOTE_TICK. The second player (StandInPlayer) follows,
	// and her update block after the local player's.
	byte[] playerUpdate(int tick) {
		Bits bits = new Bits();
		if (tick == EMOTE_TICK) {
			// No step this tick: kind 0, an update block only.
			bits.add(1, 1);
			bits.add(2, 0);
		} else if (tick == 0) {
			bits.add(1, 1);
			bits.add(2, 3);
			bits.add(2, 0);
			bits.add(7, CENTRE);
			bits.add(1, 1);
			bits.add(1, 1);
			bits.add(7, CENTRE);
		} else {
			actions.step(bits);
		}
		StandInPlayer.listed(bits, tick);
		StandInPlayer.added(bits, tick);
		bits.add(11, 2047);
		Buffer buffer = new Buffer(new byte[256]);
		bits.copyTo(buffer);
		if (tick == 0) {
			byte[] appearance = appearance(login.username);
			buffer.writeByte(0x1, 255);
			buffer.writeByte(appearance.length, 255);
			buffer.copyBytes(0, false, appearance, appearance.length);
		} else if (tick == EMOTE_TICK) {
			buffer.writeByte(0x2, 255);
			buffer.putShort(StandInAnimations.EMOTE, (byte) 28);
			buffer.writeByte(0, 255);
			StandInServer.log("sent emote " + StandInAnimations.EMOTE + " for the player");
		}
		StandInPlayer.block(buffer, tick);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Player2.readUpdate's layout: body type 0, no head icons, the twelve slots with identity kit
	// 0 (stored + 256) in the slot of body part 0 and kit 2 (StandInDesign) in that of part 2,
	// five colours 0, the seven animations (the stand-in's stand first, its walk third, none for
	// the others), the name, a level and a short.
	static byte[] appearance(String name) {
		Buffer buffer = new Buffer(new byte[128]);
		buffer.writeByte(0, 255);
		buffer.writeByte(-1, 255);
		buffer.writeByte(-1, 255);
		for (int slot = 0; slot < 12; slot++) {
			if (slot == Noise.slotOrder[0]) {
				buffer.putShort(256, (byte) 28);
			} else if (slot == Noise.slotOrder[2]) {
				buffer.putShort(256 + StandInDesign.BASE_KIT, (byte) 28);
			} else {
				buffer.writeByte(0, 255);
			}
		}
		for (int part = 0; part < 5; part++) {
			buffer.writeByte(0, 255);
		}
		for (int anim = 0; anim < 7; anim++) {
			buffer.putShort(anim == 0 ? StandInAnimations.STAND : anim == 2 ? StandInAnimations.WALK : 65535, (byte) 28);
		}
		buffer.writeLongBE(11739, TextFactory.create((byte) -60, name).nameToLong(-22243));
		buffer.writeByte(3, 255);
		buffer.putShort(0, (byte) 28);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// The first update adds NPC 0 a tile west and two north of the player; each later one moves
	// it a tile: east on ticks 1 and 2, west on 3 and 4, and so on, with the update block given
	// (StandInCombat's hit) when there is one.
	static byte[] npcUpdate(int tick, byte[] block) {
		Bits bits = new Bits();
		if (tick == 0) {
			bits.add(8, 0);
			bits.add(15, NPC_INDEX);
			bits.add(5, 31);
			bits.add(5, 2);
			bits.add(1, 0);
			bits.add(16, 0);
		} else {
			bits.add(8, 1);
			bits.add(1, 1);
			bits.add(2, 1);
			bits.add(3, (tick - 1) % 4 < 2 ? 4 : 3);
			bits.add(1, block == null ? 0 : 1);
		}
		bits.add(15, 32767);
		Buffer buffer = new Buffer(new byte[64]);
		bits.copyTo(buffer);
		if (block != null && tick > 0) {
			buffer.copyBytes(0, false, block, block.length);
		}
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Identity kit 0 (config group 3) as ModelData.decode reads it: body part 0 and model 2.
	static byte[] kit() {
		return new byte[] { 1, 0, 2, 1, 0, 2, 0 };
	}

	// NPC 0 (config group 9) as ObjectDefinition.decode reads it: model 1, a name, size 1, the
	// stand-in's stand and walk animations and a head icon (102).
	static byte[] npc() {
		Buffer buffer = new Buffer(new byte[32]);
		buffer.writeByte(1, 255);
		buffer.writeByte(1, 255);
		buffer.putShort(1, (byte) 28);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Guard"), 255);
		buffer.writeByte(12, 255);
		buffer.writeByte(1, 255);
		buffer.writeByte(13, 255);
		buffer.putShort(StandInAnimations.STAND, (byte) 28);
		buffer.writeByte(14, 255);
		buffer.putShort(StandInAnimations.WALK, (byte) 28);
		buffer.writeByte(102, 255);
		buffer.putShort(StandInCombat.NPC_ICON, (byte) 28);
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// Bits written high first, as AngleIndex.readBits reads them.
	static final class Bits {
		private final byte[] data = new byte[1024];
		private int position;

		void add(int count, int value) {
			for (int i = count - 1; i >= 0; i--) {
				if ((value >> i & 1) != 0) {
					data[position >> 3] |= 0x80 >> (position & 7);
				}
				position++;
			}
		}

		void copyTo(Buffer buffer) {
			buffer.copyBytes(0, false, data, (position + 7) / 8);
		}
	}
}

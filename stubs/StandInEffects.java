import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The world effects of the stand-in server's (not the real server's) game session, one a
 * session, round the player's first tile: the zone they lie in has its south-west tile four tiles
 * west and south of StandInWorld.CENTRE, so the player starts at 4, 4 in it. After the login it
 * sends, each tick logged: the zone base, a ground item of the player's own (10 of item 0) and
 * one of another player's (item 1), then the own item's amount changed to 25; object 0 spawned
 * (later removed); spot animation 0 (a graphic) on a tile; an area sound (sound effect 0) at the
 * player's first tile; spot animation 1 (a projectile) from the NPC to the player; and the
 * stand-in's emote (StandInAnimations) played by the crate. A take of one of its ground items
 * (216) is answered by removing it (104); takes and items examined (210) are logged. It puts the
 * two spot animations in the cache (config group SpotAnims.GROUP, SceneRenderer.readConfig's
 * opcodes).
 */
final class StandInEffects {
	static final int ZONE = StandInWorld.CENTRE - 4;
	static final int ITEMS_TICK = 6;
	static final int AMOUNT_TICK = 8;
	static final int SPAWN_TICK = 10;
	static final int GRAPHIC_TICK = 12;
	static final int SOUND_TICK = 14;
	// A multiple of four: the NPC (StandInWorld.npcUpdate) is back on its first tile.
	static final int PROJECTILE_TICK = 16;
	static final int ANIMATION_TICK = 18;
	static final int REMOVE_TICK = 30;
	static final int TAKE = 216;
	static final int EXAMINE = 210;
	static final int OTHER_OWNER = 2;
	// Tiles in the zone (x << 4 | y): the items, the spawned object, the graphic, the crate of
	// StandInCache's map (three tiles east of the centre) and the NPC's first tile.
	static final int OWN_ITEM = 5 << 4 | 2;
	static final int OTHER_ITEM = 3 << 4 | 2;
	static final int SPAWNED = 2 << 4 | 4;
	static final int GRAPHIC = 4 << 4 | 2;
	static final int CRATE = 7 << 4 | 4;
	static final int NPC = 3 << 4 | 6;
	static final int CENTRE = 4 << 4 | 4;
	static final int OBJECT_META = 10 << 2;
	// The graphic's and the projectile's colours (16-bit HSL): red and white.
	static final int RED = 6 << 7 | 60;
	static final int WHITE = 127;

	private final StandInActions actions;
	// The ground items it placed: item, zone tile, amount.
	private final List<int[]> items = new ArrayList<>();
	private final List<Object[]> queued = new ArrayList<>();

	StandInEffects(StandInActions actions) {
		this.actions = actions;
	}

	// Spot animation 0, the graphic: model 0 at half size, red, playing the emote; spot animation
	// 1, the projectile: model 0 at a quarter size, white, no sequence.
	static void addTo(StandInCache cache) {
		int colour = StandInModels.OBJECT_COLOUR;
		cache.group(2, SpotAnims.GROUP, null).add(BufferedFile.emptyText, new byte[] { 1, 0, 0, 2, 0, StandInAnimations.EMOTE, 4, 0, 64, 5, 0, 64, 40, (byte) (colour >> 8), (byte) colour, 50, RED >> 8, (byte) RED, 0 });
		cache.group(2, SpotAnims.GROUP, null).add(BufferedFile.emptyText, new byte[] { 1, 0, 0, 4, 0, 32, 5, 0, 32, 40, (byte) (colour >> 8), (byte) colour, 50, 0, WHITE, 0 });
	}

	// A packet the client sent (StandInWorld's reader): an item examined (its id, low byte + 128),
	// or a take, its x (low byte + 128), item (little-endian, low byte + 128) and y (low byte +
	// 128) in world coordinates.
	synchronized void read(int opcode, byte[] payload) {
		Buffer buffer = new Buffer(payload);
		if (opcode == EXAMINE) {
			StandInServer.log("examine item " + buffer.readOffsetShort(2) + " (packet 210)");
		}
		if (opcode != TAKE) {
			return;
		}
		int x = buffer.readOffsetShort(2);
		int item = buffer.readShortAlt((byte) -28);
		int y = buffer.readOffsetShort(2);
		int tile = x - actions.baseX - ZONE << 4 | y - actions.baseY - ZONE;
		for (int[] placed : items) {
			if (placed[0] == item && placed[1] == tile) {
				items.remove(placed);
				queue(Input.ZONE_BASE, new byte[] { ZONE, ZONE });
				queue(104, new byte[] { (byte) (item + 128), (byte) (item >> 8), (byte) (tile + 128) });
				StandInServer.log("take item " + item + " at " + x + ", " + y + " (packet 216): removed (packet 104)");
				return;
			}
		}
		StandInServer.log("take item " + item + " at " + x + ", " + y + " (packet 216): no such item");
	}

	// StandInWorld's tick: the effects of that tick, then the removals the takes asked for.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == ITEMS_TICK) {
			zone();
			items.add(new int[] { 0, OWN_ITEM, 10 });
			queue(64, new byte[] { (byte) (128 - OWN_ITEM), 0, (byte) (10 + 128), 0, 0 });
			log("ground item 0 (10) of the player's own", OWN_ITEM, 64);
			items.add(new int[] { 1, OTHER_ITEM, 1 });
			queue(181, new byte[] { OTHER_ITEM, 0, (byte) (1 + 128), 0, OTHER_OWNER, 0, (byte) (1 + 128) });
			log("ground item 1 of player " + OTHER_OWNER, OTHER_ITEM, 181);
		} else if (tick == AMOUNT_TICK) {
			zone();
			items.get(0)[2] = 25;
			queue(146, new byte[] { OWN_ITEM, 0, 0, 0, 10, 0, 25 });
			log("amount of item 0 from 10 to 25", OWN_ITEM, 146);
		} else if (tick == SPAWN_TICK) {
			zone();
			queue(33, new byte[] { 0, 0, (byte) (128 - SPAWNED), (byte) (OBJECT_META + 128) });
			log("object 0 spawned", SPAWNED, 33);
		} else if (tick == GRAPHIC_TICK) {
			zone();
			queue(92, new byte[] { GRAPHIC, 0, 0, 0, 0, 0 });
			log("graphic 0", GRAPHIC, 92);
		} else if (tick == SOUND_TICK) {
			zone();
			queue(162, new byte[] { CENTRE, 0, 0, (byte) (8 << 4 | 1), 0 });
			log("area sound 0 (radius 8)", CENTRE, 162);
		} else if (tick == PROJECTILE_TICK) {
			zone();
			int[] player = actions.tile();
			int dx = player[0] - ZONE - (NPC >> 4);
			int dy = player[1] - ZONE - (NPC & 7);
			queue(241, new byte[] { NPC, (byte) dx, (byte) dy, -1, (byte) (-2 + 128), 0, 1, 30, 30, 0, 20, 0, 120, 16, 64 });
			log("projectile 1 from the NPC to the player at " + (actions.baseX + player[0]) + ", " + (actions.baseY + player[1]), NPC, 241);
		} else if (tick == ANIMATION_TICK) {
			zone();
			queue(165, new byte[] { (byte) -CRATE, StandInAnimations.EMOTE, 0, (byte) (128 - OBJECT_META) });
			log("object animation " + StandInAnimations.EMOTE + " on the crate", CRATE, 165);
		} else if (tick == REMOVE_TICK) {
			zone();
			queue(98, new byte[] { OBJECT_META, SPAWNED });
			log("object removed", SPAWNED, 98);
		}
		for (Object[] packet : queued) {
			out.write(StandInWorld.frame((Integer) packet[0], (byte[]) packet[1], cipher));
		}
		queued.clear();
	}

	// The zone base, x then y, that the zone packets after it add their tiles to.
	private void zone() {
		queue(Input.ZONE_BASE, new byte[] { ZONE, ZONE });
	}

	private void queue(int opcode, byte[] payload) {
		queued.add(new Object[] { opcode, payload });
	}

	private void log(String what, int tile, int opcode) {
		StandInServer.log("sent " + what + " at " + (actions.baseX + ZONE + (tile >> 4)) + ", " + (actions.baseY + ZONE + (tile & 7)) + " (packet " + opcode + ")");
	}
}

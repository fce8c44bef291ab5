import java.io.IOException;
import java.io.OutputStream;

/**
 * What the stand-in server (not the real server) gives the overlays over the world view, one a
 * session. Its cache holds the sprite sets they draw with, each a plain one-colour square a
 * sprite, a colour a set, as many as the client indexes: the hit splats (by hit type), the crowns
 * of staff names, the head icons (the NPC's, by its definition's opcode 102, and a player's
 * second icon byte), a player's first icon byte (SceneRenderer3.playerIcons), the hint arrows, the
 * minimap's flag and arrow, the map functions and the view's corner icon; and the chat box's back,
 * opaque black. After the login it sends the icon state 1 (Input.ICON_STATE), so the corner icon
 * shows. The NPC's Attack option (packet 126) makes HITS hits on the NPC from its full health, one
 * an NPC update (the hit block, mask 0x10: damage, type, the health left and the most), each
 * logged.
 */
final class StandInCombat {
	static final int ATTACK = 126;
	static final int HITS = 5;
	static final int MAX_HEALTH = 10;
	// The NPC's head icon and the second player's two icon bytes.
	static final int NPC_ICON = 0;
	static final int[] PLAYER_ICONS = { 0, 1 };

	private int hitsLeft;
	private int health;

	static void addTo(StandInCache cache) {
		squares(cache, TaskHolder.scrollSpriteName, 2, 24, 0xff8000);
		squares(cache, SceneUpdater.modIconsSprite, 2, 12, 0xffc000);
		squares(cache, ImageLoader.statusSpriteName, 2, 24, 0x00ffff);
		squares(cache, WorldMapData.sceneLocsName, 1, 24, 0xff00ff);
		squares(cache, Buffer.headiconsHint, 2, 24, 0x8000ff);
		squares(cache, InterfaceText.buttonSpriteName, 2, 8, 0xff0080);
		squares(cache, WorldRenderer.mapLabel, 1, 12, 0x00ff80);
		squares(cache, SceneRenderer.cornerIconName, 1, 24, 0x0080ff);
	}

	private static void squares(StandInCache cache, u name, int count, int size, int colour) {
		byte[] pixels = new byte[size * size];
		java.util.Arrays.fill(pixels, (byte) 1);
		cache.file(8, name, StandInCache.spriteFile(count, size, size, new int[] { colour }, pixels));
	}

	// The chat box's back (SceneRenderer2.backLabel), the chat box's size, every pixel black.
	static byte[] chatBack() {
		byte[] pixels = new byte[479 * 96];
		java.util.Arrays.fill(pixels, (byte) 1);
		return StandInCache.spriteFile(1, 479, 96, new int[] { 0 }, pixels);
	}

	// A packet the client sent (StandInWorld's reader): Attack on the NPC starts the hits.
	synchronized void read(int opcode, byte[] payload) {
		if (opcode == ATTACK && new Buffer(payload).readUnsignedShort((byte) 24) == StandInWorld.NPC_INDEX) {
			hitsLeft = HITS;
			health = MAX_HEALTH;
		}
	}

	// The NPC's update block of this tick, or null: a hit while the attack lasts, 2 damage (type
	// 1) and a block (0 damage, type 0) by turns.
	synchronized byte[] hit() {
		if (hitsLeft == 0) {
			return null;
		}
		hitsLeft--;
		int damage = hitsLeft % 2 == 0 ? 2 : 0;
		health -= damage;
		StandInServer.log("hit NPC " + StandInWorld.NPC_INDEX + ": damage " + damage + ", type " + (damage > 0 ? 1 : 0) + ", health " + health + " of " + MAX_HEALTH);
		return new byte[] { 0x10, (byte) damage, (byte) (damage > 0 ? 1 : 0), (byte) health, MAX_HEALTH };
	}

	// StandInWorld's tick: the icon state after the login.
	static void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			out.write(StandInWorld.frame(Input.ICON_STATE, new byte[] { 1 }, cipher));
			StandInServer.log("sent icon state 1");
		}
	}
}

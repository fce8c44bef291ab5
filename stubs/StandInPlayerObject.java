import java.io.IOException;
import java.io.OutputStream;

/**
 * A plain stand-in (not the real server) for the packet that has a player take on an object's
 * model for a while (PacketHandler.handleOpcode's 107): on the command "::object" it sends, on
 * the next tick, the zone base (Input.ZONE_BASE) of the zone the local player stands in and then
 * packet 107 with the crate's definition (object 0, type 10) for the local player on the player's
 * own tile, from now until DURATION client cycles (50 a second) later, its footprint the tile
 * alone. Each packet is logged.
 */
final class StandInPlayerObject {
	static final String COMMAND = "object";
	static final int OBJECT_MODEL = 107;
	static final int CRATE = 0;
	static final int CRATE_META = 10 << 2;
	// The local player's index, as StandInLogin's login reply gives it.
	static final int LOCAL_INDEX = 1;
	static final int DURATION = 500;

	private final StandInActions actions;
	private boolean asked;

	StandInPlayerObject(StandInActions actions) {
		this.actions = actions;
	}

	// The command (252, the text after the colons).
	synchronized void read(int opcode, byte[] payload) {
		if (opcode == StandInChat.COMMAND && StandInChat.string(new Buffer(payload).readString(-122)).equals(COMMAND)) {
			asked = true;
		}
	}

	// The packet's fields in the order the client reads them: the tile in the zone (x << 4 | y,
	// 128 minus it), the footprint's largest y offset (+ 128), the type and rotation (+ 128), the
	// largest x offset (+ 128), the object (little-endian, low byte + 128), the smallest x offset,
	// the player (as the object), the first cycle (as the object), the cycle it ends (big-endian)
	// and the smallest y offset.
	synchronized void send(OutputStream out, IsaacCipher cipher) throws IOException {
		if (!asked) {
			return;
		}
		asked = false;
		int[] tile = actions.tile();
		int zoneX = tile[0] & ~7;
		int zoneY = tile[1] & ~7;
		int position = (tile[0] & 7) << 4 | tile[1] & 7;
		out.write(StandInWorld.frame(Input.ZONE_BASE, new byte[] { (byte) zoneX, (byte) zoneY }, cipher));
		StandInServer.log("sent zone base " + (actions.baseX + zoneX) + ", " + (actions.baseY + zoneY) + " (packet " + Input.ZONE_BASE + ")");
		out.write(StandInWorld.frame(OBJECT_MODEL, new byte[] { (byte) (128 - position), (byte) 128, (byte) (CRATE_META + 128), (byte) 128, (byte) (CRATE + 128), CRATE >> 8, 0, (byte) (LOCAL_INDEX + 128), LOCAL_INDEX >> 8, (byte) 128, 0, DURATION >> 8, (byte) DURATION, 0 }, cipher));
		StandInServer.log("sent object " + CRATE + "'s model for player " + LOCAL_INDEX + " at " + (actions.baseX + tile[0]) + ", " + (actions.baseY + tile[1]) + " for " + DURATION + " cycles (packet " + OBJECT_MODEL + ")");
	}
}

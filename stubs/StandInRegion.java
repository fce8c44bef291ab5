import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's (not the real server's) region, one a session. Its map squares, built
 * into the cache at start (addTo), hold the region around the chunks CHUNK_X, CHUNK_Y, whose two
 * bases differ: flat green ground at height 0 around the centre, where the player starts, with
 * a crate three tiles east; to the north a wall with a corner, a type 4 wall decoration (blue) on
 * its inner face and a type 5 one (red) on its outer face; a ground decoration and a path of
 * overlay tiles; a slope given by heights in the map to the west and a stretch whose heights come
 * from the client's noise to the east. The command ::built is answered with a built region at
 * BUILT_CHUNK_X, BUILT_CHUNK_Y made of the static region's chunks in their places but for one,
 * the wall's, turned a quarter; ::static brings the static region back. Each region goes out
 * with a player update that puts the player on its tile in the new region, and is logged.
 */
final class StandInRegion {
	static final int CHUNK_X = 400;
	static final int CHUNK_Y = 412;
	static final int BASE_X = CHUNK_X * 8 - 48;
	static final int BASE_Y = CHUNK_Y * 8 - 48;
	static final int BUILT_CHUNK_X = 600;
	static final int BUILT_CHUNK_Y = 620;
	// The chunk of the 13 x 13 turned a quarter in the built region: the wall's.
	static final int TURNED_X = 6;
	static final int TURNED_Y = 7;
	// The objects besides the crate (0) and their models.
	static final int WALL = 1;
	static final int DECORATION = 2;
	static final int OFFSET_DECORATION = 3;
	static final int GROUND_DECORATION = 4;
	// The objects in the region: id, x, y, type, rotation, by id.
	static final int[][] OBJECTS = { { 0, 55, 52, 10, 0 }, { WALL, 49, 57, 0, 3 }, { WALL, 50, 57, 0, 3 }, { WALL, 51, 57, 0, 3 }, { WALL, 52, 57, 0, 3 }, { WALL, 53, 57, 0, 3 },
			{ WALL, 54, 57, 2, 2 }, { WALL, 54, 58, 0, 2 }, { WALL, 54, 59, 0, 2 }, { WALL, 54, 60, 0, 2 }, { DECORATION, 54, 59, 4, 2 }, { OFFSET_DECORATION, 51, 57, 5, 3 },
			{ GROUND_DECORATION, 50, 55, 22, 0 }, { StandInMarkers.ICON_OBJECT, StandInMarkers.ICON_X, StandInMarkers.ICON_Y, 22, 0 },
			{ StandInScenery.LAMP, StandInScenery.LAMP_X, StandInScenery.LAMP_Y, 10, 0 }, { StandInScenery.ROCK, StandInScenery.ROCK_X, StandInScenery.ROCK_Y, 22, 0 } };

	private final StandInActions actions;
	private int opcode;
	private byte[] pending;

	StandInRegion(StandInActions actions) {
		this.actions = actions;
	}

	// The map squares and landscapes (archive 5), named by their y number first as the client asks
	// for them; the objects (config group 6, after the crate), the overlay (group 4, after the
	// blank one) and the models (archive 7, after the three boxes).
	static void addTo(StandInCache cache) {
		for (int squareX = (CHUNK_X - 6) / 8; squareX <= (CHUNK_X + 6) / 8; squareX++) {
			for (int squareY = (CHUNK_Y - 6) / 8; squareY <= (CHUNK_Y + 6) / 8; squareY++) {
				cache.file(5, name(ActionHandler.nameText, squareY, squareX), terrain(squareX * 64 - BASE_X, squareY * 64 - BASE_Y));
				cache.file(5, name(Labels.label, squareY, squareX), landscape(squareX * 64 - BASE_X, squareY * 64 - BASE_Y));
			}
		}
		StandInCache.Group objects = cache.group(2, 6, null);
		objects.add(BufferedFile.emptyText, StandInScenery.search(object("Wall", true, 3, 0, 3, 2)));
		objects.add(BufferedFile.emptyText, StandInScenery.search(object("Shield", false, 4, 4)));
		objects.add(BufferedFile.emptyText, object("Banner", false, 5, 4));
		objects.add(BufferedFile.emptyText, object("Flowers", false, 6, 22));
		// Overlay 1, sand (OverlayType's opcode 1 and an RGB colour).
		cache.group(2, 4, null).add(BufferedFile.emptyText, new byte[] { 1, (byte) 0xc8, (byte) 0xb0, 0x70, 0 });
		// The wall stands inside its tile along the west edge, 16 thick (the usual decoration
		// offset), smooth shaded. At half its height the type 4 decoration sticks 40 out of its
		// inner face; the type 5 one, carried 16 further out, sticks 40 out of its outer face. The
		// ground decoration is low and small.
		cache.group(7, 3, null).add(BufferedFile.emptyText, StandInModels.block(-64, -48, -64, 64, 0, 256, 0 << 10 | 0 << 7 | 70, 0));
		cache.group(7, 4, null).add(BufferedFile.emptyText, StandInModels.block(-48, -8, -24, 24, 112, 176, 43 << 10 | 7 << 7 | 60, 1));
		cache.group(7, 5, null).add(BufferedFile.emptyText, StandInModels.block(-88, -48, -24, 24, 112, 176, 0 << 10 | 7 << 7 | 60, 1));
		cache.group(7, 6, null).add(BufferedFile.emptyText, StandInModels.block(-32, 32, -32, 32, 0, 24, 10 << 10 | 7 << 7 | 90, 1));
	}

	// A map square's group name as Projectile.loadRegion asks for it.
	private static u name(u prefix, int first, int second) {
		return TextUtil.join(2, new u[] { prefix, FontLookup.formatNumber(-1, first), ActorTable.suffix, FontLookup.formatNumber(-1, second) });
	}

	// An object definition (ObjectDefinition2's opcodes): 2 and the name, 22 where its models are
	// lit with the scene (after they share their normals), then 1 and its models by type (pairs of
	// model id and type).
	private static byte[] object(String name, boolean sceneLit, int... models) {
		Buffer buffer = new Buffer(new byte[64]);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, name), 255);
		if (sceneLit) {
			buffer.writeByte(22, 255);
		}
		buffer.writeByte(1, 255);
		buffer.writeByte(models.length / 2, 255);
		for (int i = 0; i < models.length; i += 2) {
			buffer.putShort(models[i], (byte) 28);
			buffer.writeByte(models[i + 1], 255);
		}
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// The square whose first tile is at (x0, y0) of the region, in WorldRenderer.readTile's
	// opcodes, plane by plane and x by x: on plane 0 an overlay (2, whole tile, and overlay 1 + 1)
	// on the path, tile settings 1 (49 + 1, blocked) on StandInScenery's blocked tile, underlay 0
	// (81 + 1), then the height: 0 for the noise on the east stretch, or 1
	// and a height (times 8 fine units up) rising by 8 a tile from x 48 westwards to 48 at x 42;
	// planes 1 to 3 empty (0).
	static byte[] terrain(int x0, int y0) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int x = x0; x < x0 + 64; x++) {
			for (int y = y0; y < y0 + 64; y++) {
				if (x == 52 && y >= 54 && y <= 56) {
					out.write(2);
					out.write(2);
				}
				if (StandInScenery.blocked(x, y)) {
					out.write(50);
				}
				out.write(82);
				if (x >= 58 && x <= 70 && y >= 46 && y <= 64) {
					out.write(0);
				} else {
					out.write(1);
					out.write(Math.max(0, Math.min(48 - x, 6)) * 8);
				}
			}
		}
		out.writeBytes(new byte[3 * 64 * 64]);
		return out.toByteArray();
	}

	// The objects of the square whose first tile is at (x0, y0) of the region: ids as smart deltas
	// from -1, each with its places (y | x << 6, plane 0) as smart deltas biased by one and each
	// place's type << 2 | rotation; 0 ends the places and the ids.
	static byte[] landscape(int x0, int y0) {
		Buffer buffer = new Buffer(new byte[256]);
		int id = -1;
		for (int i = 0; i < OBJECTS.length; i++) {
			int[] object = OBJECTS[i];
			if (object[1] < x0 || object[1] >= x0 + 64 || object[2] < y0 || object[2] >= y0 + 64) {
				continue;
			}
			if (object[0] != id) {
				if (id != -1) {
					buffer.writeByte(0, 255);
				}
				buffer.writeSmart((byte) 120, object[0] - id);
				id = object[0];
			}
			int place = (object[1] - x0) << 6 | object[2] - y0;
			int previous = previousPlace(i, x0, y0);
			buffer.writeSmart((byte) 120, place - previous + 1);
			buffer.writeByte(object[3] << 2 | object[4], 255);
		}
		if (id != -1) {
			buffer.writeByte(0, 255);
		}
		buffer.writeByte(0, 255);
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// The place of the object before this one of the same id in the same square, or 0.
	private static int previousPlace(int index, int x0, int y0) {
		for (int i = index - 1; i >= 0 && OBJECTS[i][0] == OBJECTS[index][0]; i--) {
			if (OBJECTS[i][1] >= x0 && OBJECTS[i][1] < x0 + 64 && OBJECTS[i][2] >= y0 && OBJECTS[i][2] < y0 + 64) {
				return (OBJECTS[i][1] - x0) << 6 | OBJECTS[i][2] - y0;
			}
		}
		return 0;
	}

	// Projectile.loadRegion's built region: the y chunk (high byte, low + 128), a short, the x
	// chunk (low + 128, high), plane + 128; then the 4 x 13 x 13 chunks (by plane, x, y) as a bit
	// and, where it is 1, 26 bits: the source's plane << 24 | chunk y << 14 | chunk x << 3 |
	// rotation << 1; plane 0 takes the static region's chunks in their places, the wall's turned,
	// the others none; four zero keys for each map square they name, and a short.
	static byte[] built() {
		StandInWorld.Bits bits = new StandInWorld.Bits();
		List<Integer> squares = new ArrayList<>();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 13; x++) {
				for (int y = 0; y < 13; y++) {
					bits.add(1, plane == 0 ? 1 : 0);
					if (plane == 0) {
						int chunkX = CHUNK_X - 6 + x;
						int chunkY = CHUNK_Y - 6 + y;
						bits.add(26, chunkY << 14 | chunkX << 3 | (x == TURNED_X && y == TURNED_Y ? 1 : 0) << 1);
						if (!squares.contains(chunkY / 8 << 8 | chunkX / 8)) {
							squares.add(chunkY / 8 << 8 | chunkX / 8);
						}
					}
				}
			}
		}
		Buffer buffer = new Buffer(new byte[2048]);
		buffer.copyBytes(0, false, new byte[] { (byte) (BUILT_CHUNK_Y >> 8), (byte) (BUILT_CHUNK_Y + 128), 0, 0, (byte) (BUILT_CHUNK_X + 128), (byte) (BUILT_CHUNK_X >> 8), (byte) 128 }, 7);
		bits.copyTo(buffer);
		buffer.copyBytes(0, false, new byte[squares.size() * 16 + 2], squares.size() * 16 + 2);
		buffer.buffer[buffer.bufferPosition - 1] = (byte) 128;
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	// The commands ::built and ::static (252, the text after the colons).
	synchronized void read(int opcode, byte[] payload) {
		if (opcode != StandInChat.COMMAND) {
			return;
		}
		String command = StandInChat.string(new Buffer(payload).readString(-122));
		if (command.equals("built")) {
			this.opcode = Input.BUILT_REGION;
			pending = built();
		} else if (command.equals("static")) {
			this.opcode = Input.STATIC_REGION;
			pending = StandInLogin.region(CHUNK_Y, CHUNK_X);
		}
	}

	// The region asked for, if any, then a player update that puts the player on its tile (kind
	// 3) in it and keeps the second player; the walks are read against its bases from then on.
	synchronized void send(OutputStream out, IsaacCipher cipher) throws IOException {
		if (pending == null) {
			return;
		}
		boolean built = opcode == Input.BUILT_REGION;
		actions.baseX = (built ? BUILT_CHUNK_X : CHUNK_X) * 8 - 48;
		actions.baseY = (built ? BUILT_CHUNK_Y : CHUNK_Y) * 8 - 48;
		out.write(StandInWorld.frame(opcode, pending, cipher));
		StandInWorld.Bits bits = new StandInWorld.Bits();
		bits.add(1, 1);
		bits.add(2, 3);
		bits.add(2, 0);
		bits.add(7, actions.x);
		bits.add(1, 0);
		bits.add(1, 1);
		bits.add(7, actions.y);
		// The second player (StandInPlayer) stays listed, unchanged.
		bits.add(8, 1);
		bits.add(1, 0);
		bits.add(11, 2047);
		Buffer buffer = new Buffer(new byte[16]);
		bits.copyTo(buffer);
		out.write(StandInWorld.frame(Input.PLAYER_UPDATE, java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition), cipher));
		StandInServer.log(built ? "sent built region at chunks " + BUILT_CHUNK_X + ", " + BUILT_CHUNK_Y + " (chunk " + TURNED_X + ", " + TURNED_Y + " turned a quarter)" : "sent static region at chunks " + CHUNK_X + ", " + CHUNK_Y);
		pending = null;
	}
}

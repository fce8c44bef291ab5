import java.io.ByteArrayOutputStream;

/**
 * The stand-in's models, in the format Model2's decoder reads: the sections (vertex flags, face
 * shapes, face flags, vertex labels, face indices, face colours, then the x, y and z deltas)
 * followed by the 18-byte footer. Each is a box standing on its origin, its bottom corners label
 * 0 and its top ones label 1: model 0 the object (a tile wide, a tile high, brown), model 1 the
 * NPC (80 wide, 200 high, yellow), model 2 the player (64 wide, 220 high, blue);
 * StandInRegion's models are blocks made the same way. Colours are 16-bit HSL (hue << 10 |
 * saturation << 7 | lightness).
 */
final class StandInModels {
	static final int OBJECT_COLOUR = 5 << 10 | 4 << 7 | 50;
	static final int NPC_COLOUR = 10 << 10 | 7 << 7 | 70;
	static final int PLAYER_COLOUR = 42 << 10 | 6 << 7 | 70;
	// Triangles of the box's eight corners (0-3 the bottom, 4-7 the top, each south-west first,
	// then south-east, north-east, north-west), wound so that their normals point out.
	private static final int[][] FACES = { { 4, 5, 6 }, { 4, 6, 7 }, { 0, 2, 1 }, { 0, 3, 2 }, { 0, 5, 4 }, { 0, 1, 5 }, { 3, 7, 6 }, { 3, 6, 2 }, { 0, 4, 7 }, { 0, 7, 3 }, { 1, 6, 5 }, { 1, 2, 6 } };

	private StandInModels() {
	}

	// The model served as group id of archive 7.
	static byte[] model(int id) {
		return id == 0 ? box(128, 128, OBJECT_COLOUR) : id == 1 ? box(80, 200, NPC_COLOUR) : box(64, 220, PLAYER_COLOUR);
	}

	// A box width fine units square and height high (y from 0 up to -height), every face flat
	// shaded in colour.
	static byte[] box(int width, int height, int colour) {
		return block(-width / 2, width / 2, -width / 2, width / 2, 0, height, colour, 1);
	}

	// A block from west to east (x) and south to north (z), from bottom up to top (y -bottom to
	// -top), its faces in colour, flat shaded (flat 1) or smooth (0).
	static byte[] block(int west, int east, int south, int north, int bottom, int top, int colour, int flat) {
		int[][] corners = new int[8][];
		for (int corner = 0; corner < 8; corner++) {
			int x = corner % 4 == 1 || corner % 4 == 2 ? east : west;
			int z = corner % 4 >= 2 ? north : south;
			corners[corner] = new int[] { x, corner < 4 ? -bottom : -top, z };
		}
		ByteArrayOutputStream flags = new ByteArrayOutputStream();
		ByteArrayOutputStream[] deltas = { new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream() };
		int[] last = new int[3];
		for (int[] corner : corners) {
			int flag = 0;
			for (int axis = 0; axis < 3; axis++) {
				if (corner[axis] != last[axis]) {
					flag |= 1 << axis;
					compact(deltas[axis], corner[axis] - last[axis]);
					last[axis] = corner[axis];
				}
			}
			flags.write(flag);
		}
		ByteArrayOutputStream shapes = new ByteArrayOutputStream();
		ByteArrayOutputStream faceFlags = new ByteArrayOutputStream();
		ByteArrayOutputStream indices = new ByteArrayOutputStream();
		ByteArrayOutputStream colours = new ByteArrayOutputStream();
		int previous = 0;
		for (int[] face : FACES) {
			// Shape 1: a whole triangle, each index relative to the one before.
			shapes.write(1);
			// Bit 0: flat shading.
			faceFlags.write(flat);
			compact(indices, face[0] - previous);
			compact(indices, face[1] - face[0]);
			compact(indices, face[2] - face[1]);
			previous = face[2];
			colours.write(colour >> 8);
			colours.write(colour);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(flags.toByteArray());
		out.writeBytes(shapes.toByteArray());
		out.writeBytes(faceFlags.toByteArray());
		// Vertex labels (the groups StandInAnimations moves).
		out.writeBytes(new byte[] { 0, 0, 0, 0, 1, 1, 1, 1 });
		out.writeBytes(indices.toByteArray());
		out.writeBytes(colours.toByteArray());
		for (ByteArrayOutputStream axis : deltas) {
			out.writeBytes(axis.toByteArray());
		}
		// Footer: vertex and face counts, no textured faces, face flags present, priority 0 for
		// every face, no alpha or face labels, vertex labels, then the section lengths.
		short16(out, corners.length);
		short16(out, FACES.length);
		out.writeBytes(new byte[] { 0, 1, 0, 0, 0, 1 });
		short16(out, deltas[0].size());
		short16(out, deltas[1].size());
		short16(out, deltas[2].size());
		short16(out, indices.size());
		return out.toByteArray();
	}

	// A signed number as Buffer.readCompactInt reads it: one byte (value + 64) from -64 to 63,
	// else two (value + 49152).
	private static void compact(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			short16(out, value + 49152);
		}
	}

	private static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}

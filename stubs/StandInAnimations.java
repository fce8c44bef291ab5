import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in's animations (not the real server's), in the client's formats: base 0 (archive
 * 1, AnimationBase) with four slots, the origin at the mean of the models' label 0 (their bottom
 * corners, StandInModels), a move, a turn and a scale of label 1 (their top corners); the frames
 * of three sequences in group 0 of archive 0 (AnimationFrame), and the sequences in config group
 * 12 (AnimationSequence.decode). The stand (STAND) breathes, the walk (WALK) sways the top from
 * side to side and the emote (EMOTE, played once) tilts and twists it; a walk under the emote
 * keeps its sway (the emote's merge slot 1).
 */
final class StandInAnimations {
	static final int STAND = 0;
	static final int WALK = 1;
	static final int EMOTE = 2;
	// Each sequence's frames: the slot and x, y, z of each transform after the origin.
	static final int[][][] FRAMES = {
			{ { 3, 128, 124, 128 }, { 3, 134, 128, 134 } },
			{ { 1, 32, 0, 16 }, { 1, 0, -8, 16 }, { 1, -32, 0, 16 }, { 1, 0, -8, 16 } },
			{ { 2, 0, 96, 160 }, { 2, 0, 192, 320 }, { 2, 0, 96, 160 }, { 2, 0, -96, -160 }, { 2, 0, -192, -320 }, { 2, 0, -96, -160 } } };
	// Client ticks each frame of a sequence is shown.
	private static final int[] DELAYS = { 25, 6, 15 };

	private StandInAnimations() {
	}

	static void addTo(StandInCache cache) {
		cache.group(1, 0, null).add(BufferedFile.emptyText, new byte[] { 4, 0, 1, 0, 1, 1, 1, 2, 1, 1, 3, 1, 1 });
		int file = 0;
		for (int sequence = 0; sequence < FRAMES.length; sequence++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			try {
				out.writeByte(1);
				out.writeByte(FRAMES[sequence].length);
				for (int[] transform : FRAMES[sequence]) {
					cache.group(0, 0, null).add(BufferedFile.emptyText, frame(transform));
					out.writeInt(file++);
					out.writeShort(DELAYS[sequence]);
				}
				if (sequence == EMOTE) {
					out.write(new byte[] { 10, 1, 1 });
				}
				out.writeByte(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			cache.group(2, SequenceLoader.GROUP, null).add(BufferedFile.emptyText, bytes.toByteArray());
		}
	}

	// A frame of base 0: the origin (slot 0, no offset), then the one transform.
	private static byte[] frame(int[] transform) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(0);
			out.writeByte(2);
			out.write(new byte[7]);
			out.writeByte(transform[0]);
			for (int axis = 1; axis <= 3; axis++) {
				out.writeShort(transform[axis]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}

final class AnimationSequence extends ColorCodes {
	static int Ab;
	static int Cb;
	static int Fb;
	static int ab;
	static int bb;
	// Decoded sequences by id.
	static LruCache cache = new LruCache(64);
	static u captionText;
	static u chatTopName = TextFactory.create((byte) -60, "chattop");
	// The x step of each wall orientation towards the edge its wall stands on (0 west, 1 north,
	// 2 east, 3 south, as CollisionMap and the wall code read them): a type 5 wall decoration
	// stands out past the wall by its thickness along it (Cache.decorOffsetY the y step).
	static int[] decorOffsetX = { -1, 0, 1, 0 };
	static int eb;
	int[] effects;
	int[] frameDelays;
	int[] frames;
	static u headingText;
	static int ib;
	static int jb;
	static int kb;
	static u labelText;
	boolean loopFlag;
	int loopLimit = 1;
	int loopOffset = -1;
	// The base slots whose transforms the second sequence drives while this one plays over it
	// (applyWith), or null for none.
	int[] mergeSlots;
	int moveMode = -1;
	int pendingMoveMode = -1;
	int precedence;
	static int qb_2;
	int slot3Override = -1;
	int slot5Override = -1;
	static int tb;
	static u titleText;
	static int vb;
	// The music volume setting (0 to 255; 0 is off, and then the title plays no song).
	static int volume = 255;

	// The model posed at frame of this sequence, for a scenery object whose model is turned by
	// orientation quarter turns (AnimatedModel.rotate each): the frame moves it in the object's
	// own axes, so the copy is turned back first and forward after.
	AnimatedModel applyTurned(int orientation, int frame, boolean guard, AnimatedModel model) {
		AnimatedModel copy = model.copy(true);
		for (int turn = orientation & 3; turn % 4 != 0; turn++) {
			copy.rotate();
		}
		AnimationFrame.apply(copy, frames[frame], null, false);
		for (int turn = 0; turn < (orientation & 3); turn++) {
			copy.rotate();
		}
		return copy;
	}
	AnimatedModel apply(AnimatedModel model, boolean guard, int frame) {
		return apply(model, frame, 65535);
	}
	// The model posed at frame of this sequence: a copy of it, which the caller may change,
	// moved by the frame's transforms (AnimationFrame).
	AnimatedModel apply(AnimatedModel model, int frame, int guard) {
		AnimatedModel copy = model.copy(true);
		AnimationFrame.apply(copy, frames[frame], null, false);
		return copy;
	}
	// The model posed by this sequence at frame over the second at secondFrame: this frame's
	// transforms but those of the slots in mergeSlots, then the second's of those slots.
	AnimatedModel applyWith(int frame, int secondFrame, int guard, AnimatedModel model, AnimationSequence second) {
		AnimatedModel copy = model.copy(true);
		AnimationFrame.apply(copy, frames[frame], mergeSlots, false);
		AnimationFrame.apply(copy, second.frames[secondFrame], mergeSlots, true);
		return copy;
	}
	// The frame after frame: past the last one, back by loopOffset; -1 where that leaves the
	// frames.
	int nextFrame(int frame) {
		frame++;
		if (frame >= frames.length) {
			frame -= loopOffset;
			if (frame < 0 || frame >= frames.length) {
				return -1;
			}
		}
		return frame;
	}
	// A sequence definition, a stream of opcodes that 0 ends: 1 frame count (byte) and each
	// frame's id (an int, group << 16 | file of the frame archive) and delay (short, in client
	// ticks); 2 the frames stepped back at the end (short); 3 precedence; 4 times played; 5
	// loops; 6 and 7 whether movement goes on, without and with pending steps; 8 the appearance
	// slots 5 and 3 while it plays (shorts, 65535 for none); 9 sound effects (byte count, then an
	// int each); 10 mergeSlots (byte count, then a byte each).
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedByte(0);
				frames = new int[count];
				frameDelays = new int[count];
				for (int i = 0; i < count; i++) {
					frames[i] = buffer.readInt((byte) 122);
					frameDelays[i] = buffer.readUnsignedShort((byte) 24);
				}
			} else if (opcode == 2) {
				loopOffset = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 3) {
				precedence = buffer.readUnsignedByte(0);
			} else if (opcode == 4) {
				loopLimit = buffer.readUnsignedByte(0);
			} else if (opcode == 5) {
				loopFlag = true;
			} else if (opcode == 6) {
				moveMode = buffer.readUnsignedByte(0);
			} else if (opcode == 7) {
				pendingMoveMode = buffer.readUnsignedByte(0);
			} else if (opcode == 8) {
				slot5Override = buffer.readUnsignedShort((byte) 24);
				slot3Override = buffer.readUnsignedShort((byte) 24);
				if (slot5Override == 65535) {
					slot5Override = -1;
				}
				if (slot3Override == 65535) {
					slot3Override = -1;
				}
			} else if (opcode == 9) {
				effects = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < effects.length; i++) {
					effects[i] = buffer.readInt((byte) 122);
				}
			} else if (opcode == 10) {
				mergeSlots = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < mergeSlots.length; i++) {
					mergeSlots[i] = buffer.readUnsignedByte(0);
				}
			}
		}
	}
}

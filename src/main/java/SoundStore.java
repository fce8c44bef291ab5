final class SoundStore {
	// The area sounds of the placed objects (Friends.trackObject).
	static NodeDeque emitters = new NodeDeque();
	// The queue of sound effects to play, at most 50 (packet 162, the sound packet, the
	// animations' ObjectDefinition.queueFrameSound and script 3200 queue them; SoundQueue.update
	// plays them): the effect id, how many times it plays, the cycles before it starts, the effect
	// once loaded, and where it sounds, tile x << 16 | tile y << 8 | radius in tiles (0 for no
	// place).
	static int[] soundIds = new int[50];
	static int[] soundLoops = new int[50];
	static int[] soundDelays = new int[50];
	static SoundEffect[] sounds = new SoundEffect[50];
	static int[] soundPositions = new int[50];
	static int soundCount;

	// Drops every area sound, as the region is built again: their streams leave the mixer.
	static void clearEmitters() {
		for (WorldLoader emitter = (WorldLoader) emitters.peekForward((byte) 50); emitter != null; emitter = (WorldLoader) emitters.peekNext((byte) 107)) {
			if (emitter.loopStream != null) {
				Combat.mixer.remove(emitter.loopStream);
			}
			if (emitter.oneShotStream != null) {
				Combat.mixer.remove(emitter.oneShotStream);
			}
			emitter.unlink(4071);
		}
	}
}

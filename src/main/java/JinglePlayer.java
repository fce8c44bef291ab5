final class JinglePlayer {
	// Script 3202 and the jingle packet: the jingle of that id (group id of archive 11, file 0)
	// cuts the song off; when it has ended, MusicPlayer.update starts the area's song again. The
	// delay is not used: the jingle's own end is known.
	static void play(int guard, int id, int delay) {
		if (id != -1 && AnimationSequence.volume != 0) {
			ActorMover.playSong(0, FontLookup.archive11, id, 120, false, AnimationSequence.volume);
			EntityRenderer.pending = true;
		}
	}

	// The jingle packet: the jingle id (short).
	static void readPacket() {
		play(74, NodeDeque.inBuffer.readUnsignedShort((byte) 24), 0);
	}
}

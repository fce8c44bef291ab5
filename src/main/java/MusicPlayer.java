final class MusicPlayer {
	// Script 3201 and the song packet: the song of that id (group id of archive 6, file 0) is the
	// area's song from now on, -1 for none. A new one starts at once unless the music is off or a
	// jingle plays; none fades the song out.
	static void play(int guard, int id) {
		if (id == -1 && !EntityRenderer.pending) {
			ErrorWrapper.stopPlayback(-12);
		} else if (id != -1 && id != Colors.trackId && AnimationSequence.volume != 0 && !EntityRenderer.pending) {
			ActorMover.playSong(0, SystemLink.archive6, id, 120, false, AnimationSequence.volume);
		}
		Colors.trackId = id;
	}

	// The song packet: the song id (short, 65535 for none).
	static void readPacket() {
		int id = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
		if (id == 65535) {
			id = -1;
		}
		play(52, id);
	}

	// Each client cycle: the song playing fades by its step (SceneRenderer3.fadeOutSong)
	// and, once it is silent, the next one asked for loads (the song file, then its instruments
	// and their samples at the output rate) and starts at its volume. When a jingle has ended, the
	// area's song starts again.
	static void update() {
		SceneRenderer3.fadeOutSong(-5);
		if (CameraState.mode == 2) {
			if (Tag.payload == null) {
				byte[] data = Layout.archive.getFileData(0, NodeList.current, ViewState.index);
				if (data == null) {
					return;
				}
				Tag.payload = new Sequence(data);
			}
			if (!ModelCache.musicSynth.loadInstrument(SoundBankLoader.sampleLoader, 0, SoundBankLoader.bankArchive, Tag.payload, TileRenderer.sampleRate)) {
				return;
			}
			ModelCache.musicSynth.setMasterVolume(1, Viewer.songVolume);
			ModelCache.musicSynth.startSequence(ChecksumUtil.loopSong, Tag.payload, (byte) 100);
			Tag.payload = null;
			CameraState.mode = 0;
		} else if (EntityRenderer.pending && CameraState.mode == 0 && !ModelCache.musicSynth.isClockRunning(-101)) {
			EntityRenderer.pending = false;
			if (Colors.trackId != -1 && AnimationSequence.volume != 0) {
				ActorMover.playSong(0, SystemLink.archive6, Colors.trackId, 120, false, AnimationSequence.volume);
			}
		}
	}
}

final class SoundQueue {
	// Script 3200: a sound effect with no place, played loops times after delay cycles.
	static void play(int id, int delay, int loops, int guard) {
		if (BufferedFile.effectVolume != 0 && loops != 0 && SoundStore.soundCount < 50) {
			SoundStore.soundIds[SoundStore.soundCount] = id;
			SoundStore.soundLoops[SoundStore.soundCount] = loops;
			SoundStore.soundDelays[SoundStore.soundCount] = delay;
			SoundStore.sounds[SoundStore.soundCount] = null;
			SoundStore.soundPositions[SoundStore.soundCount] = 0;
			SoundStore.soundCount++;
		}
	}

	// The sound packet: a sound effect with no place, its id (short), how many times it plays and
	// the cycles before it starts (bytes).
	static void readPacket() {
		int id = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
		int loops = NodeDeque.inBuffer.readUnsignedByte(0);
		play(id, NodeDeque.inBuffer.readUnsignedByte(0), loops, -15);
	}

	// Each game cycle: the queued effects load (their leading silence joins the delay, in 20 ms
	// cycles), count their delays down and, when due, go to the effects mixer, resampled to the
	// output rate, at the effect volume (BufferedFile.effectVolume) and, for one with a place, fainter
	// with each tile between it and the local player, silent past its radius. Then the area
	// sounds are updated for the local player's place, one cycle on.
	static void update() {
		for (int index = 0; index < SoundStore.soundCount; index++) {
			if (SoundStore.sounds[index] == null) {
				SoundStore.sounds[index] = SoundEffect.fromArchive(ClientCore.soundEffectArchive, SoundStore.soundIds[index], 0);
				if (SoundStore.sounds[index] == null) {
					continue;
				}
				SoundStore.soundDelays[index] += SoundStore.sounds[index].trimLeadingSilence();
			}
			if (SoundStore.soundDelays[index] > 0) {
				SoundStore.soundDelays[index]--;
				continue;
			}
			int volume = BufferedFile.effectVolume;
			int position = SoundStore.soundPositions[index];
			if (position != 0) {
				int radius = position & 0xff;
				int distance = Math.max(Math.abs((position >> 16) - Engine.localPlayer.pathX[0]), Math.abs((position >> 8 & 0xff) - Engine.localPlayer.pathY[0]));
				volume = distance > radius ? 0 : volume * (radius + 1 - distance) / (radius + 1);
			}
			if (volume > 0) {
				PackedModel stream = PackedModel.create(SoundStore.sounds[index].toSound().resample(CursorState.resampler), 100, volume);
				stream.setLoopCount(SoundStore.soundLoops[index] - 1);
				Combat.mixer.add(stream);
			}
			SoundStore.soundCount--;
			for (int next = index; next < SoundStore.soundCount; next++) {
				SoundStore.soundIds[next] = SoundStore.soundIds[next + 1];
				SoundStore.soundLoops[next] = SoundStore.soundLoops[next + 1];
				SoundStore.soundDelays[next] = SoundStore.soundDelays[next + 1];
				SoundStore.sounds[next] = SoundStore.sounds[next + 1];
				SoundStore.soundPositions[next] = SoundStore.soundPositions[next + 1];
			}
			index--;
		}
		GameLoader2.updateEmitters(7522, Constants.currentPlane, Engine.localPlayer.fineX, Engine.localPlayer.fineY, 1);
	}
}

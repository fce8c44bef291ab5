final class CursorState {
	static int buttonDown;
	static int fadeTicks;
	static SampleResampler resampler;
	static int[] rowWidths;
	static IndexedSprite sideFlippedV;
	static u title;
	// As the instruments' sample loader (loadInstrument and Background.prepare take one): the
	// archives it reads, and the samples loaded so far, keyed by source << 16 | id.
	private CacheArchive effects;
	private CacheArchive samples;
	private ChannelTable clips = new ChannelTable(64);

	CursorState(CacheArchive effects, CacheArchive samples) {
		this.effects = effects;
		this.samples = samples;
	}

	// Identity kits: CacheLoader.loadModel reads group 3 of the config archive through
	// ClientCore.configArchive, and the design screen cycles through PlayerInterface.kitCount kits.
	static void loadDefinitions(boolean guard, CacheArchive config, CacheArchive models) {
		ClientCore.configArchive = config;
		ActorMover.modelArchive = models;
		PlayerInterface.kitCount = config.getFileCount(3, (byte) -38);
	}
	// A sample by source (1: a recorded one, group id of the sample archive; 2: a sound effect,
	// synthesized, group id of the effect archive) and id, resampled to rates[0] when rates is
	// given; null while its group is not here yet. A recorded sample is its rate (short), loop
	// start and loop end (ints, in samples), 1 when the loop goes back and forth (byte), then
	// signed 8-bit PCM.
	SoundClip load(int sample, int[] rates) {
		SoundClip clip = (SoundClip) clips.get(sample, 124);
		if (clip != null) {
			return clip;
		}
		int id = sample & 0xffff;
		if (sample >> 16 == 1) {
			byte[] data = samples.getFileData(0, 0, id);
			if (data == null) {
				return null;
			}
			Buffer buffer = new Buffer(data);
			int rate = buffer.readUnsignedShort((byte) 24);
			int loopStart = buffer.readInt((byte) 121);
			int loopEnd = buffer.readInt((byte) 121);
			boolean looping = buffer.readUnsignedByte(0) == 1;
			byte[] pcm = new byte[data.length - buffer.bufferPosition];
			System.arraycopy(data, buffer.bufferPosition, pcm, 0, pcm.length);
			clip = new SoundClip(rate, pcm, loopStart, loopEnd);
			clip.looping = looping;
		} else {
			SoundEffect effect = SoundEffect.fromArchive(effects, id, 0);
			if (effect == null) {
				return null;
			}
			clip = effect.toSound();
		}
		if (rates != null) {
			clip.resample(new SampleResampler(clip.sampleRate, rates[0]));
		}
		clips.put(sample, (byte) 55, clip);
		return clip;
	}
	static void reset(int guard) {
	}
	// The three message lines of the login box: the third text on top, then the first, then the
	// second (a countdown or a blank line).
	static void showMessage(byte guard, u middle, u bottom, u top) {
		TitleScreen.messageLine1 = top;
		TitleScreen.messageLine2 = middle;
		TitleScreen.messageLine3 = bottom;
	}
}

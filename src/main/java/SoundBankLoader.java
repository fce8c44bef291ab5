final class SoundBankLoader {
	// Where the songs' instruments come from: the instrument banks (archive 15, a group an
	// instrument id) and the loader of their samples (archive 14 and the sound effects, archive 4).
	static CacheArchive bankArchive;
	static CursorState sampleLoader;

	// At the loading stage 45: the music synthesizer and the archives of its instruments.
	static void load(byte guard, CacheArchive effects, MidiSynth synth, CacheArchive banks, CacheArchive samples) {
		ModelCache.musicSynth = synth;
		bankArchive = banks;
		sampleLoader = new CursorState(effects, samples);
	}
}

final class SoundBankLoader {
	static void load(byte arg0, CacheArchive arg1, MidiSynth arg2, CacheArchive arg3, CacheArchive arg4) {
	}
}

final class SoundBankLoader {
	static void load(byte arg0, Unk__ arg1, MidiSynth arg2, Unk__ arg3, Unk__ arg4) {
	}
}

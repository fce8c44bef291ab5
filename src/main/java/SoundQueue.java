final class SoundQueue {
	static void play(Unk__ arg0, Unk__ arg1, Unk__ arg2, int arg3) {
	}
}

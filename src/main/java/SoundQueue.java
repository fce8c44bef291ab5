final class SoundQueue {
	static void play(int arg0, int arg1, int arg2, int arg3) {
	}
}

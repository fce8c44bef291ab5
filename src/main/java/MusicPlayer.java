final class MusicPlayer {
	static void play(int arg0, Unk__ arg1) {
	}
}

final class MusicPlayer {
	static void play(int arg0, int arg1) {
	}
}

final class JinglePlayer {
	static void play(int arg0, int arg1, int arg2) {
	}
}

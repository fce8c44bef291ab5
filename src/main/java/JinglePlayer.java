final class JinglePlayer {
	static void play(int arg0, Unk__ arg1, Unk__ arg2) {
	}
}

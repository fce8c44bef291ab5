final class PlayerActions {
	static void perform(int arg0, Player2 arg1, int arg2, int arg3) {
	}
}

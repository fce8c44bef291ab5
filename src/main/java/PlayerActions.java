final class PlayerActions {
	static void perform(int arg0, Unk__ arg1, Unk__ arg2, Unk__ arg3) {
	}
}

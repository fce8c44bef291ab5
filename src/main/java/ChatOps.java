final class ChatOps {
	static void apply(Unk__ arg0, int arg1, u arg2) {
	}
}

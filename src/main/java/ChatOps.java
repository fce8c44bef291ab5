final class ChatOps {
	static void apply(int arg0, int arg1, u arg2) {
	}
}

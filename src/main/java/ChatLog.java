final class ChatLog {
	static void add(int arg0, Unk__ arg1, byte arg2, u arg3) {
	}
}

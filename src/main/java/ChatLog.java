final class ChatLog {
	static void add(int arg0, u arg1, byte arg2, u arg3) {
	}
}

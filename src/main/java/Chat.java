final class Chat {
	static int tradeMode;

	static void notifyTyping(int arg0) {
	}
}

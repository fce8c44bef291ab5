final class ChatHistory {
	static int[] entries;
}

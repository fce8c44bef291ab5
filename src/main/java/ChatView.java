final class ChatView {
	static int historyCursor;
}

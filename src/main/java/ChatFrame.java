final class ChatFrame {
	static int chatTopBuffer;
}

final class ChatSettings {
	static int contactCount;
	static u effectAltPrefix2;
	static u effectPrefix2;
	static int publicChatMode;
}

final class ChatHistory {
	static u[] entries = new u[20];
}

final class ChatNames {
	static u[] names;
}

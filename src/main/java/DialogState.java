final class DialogState {
	static int focusedId;
	static int interfaceId;
	static int messageCount;
}

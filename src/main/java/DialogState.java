/**
 * Shares a focused id, an interface id that starts at -1, and a message count.
 */
final class DialogState {
	static int focusedId;
	static int interfaceId = -1;
	static int messageCount;
}

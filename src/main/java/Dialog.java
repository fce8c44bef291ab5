final class Dialog {
	static int pendingIndex;
}

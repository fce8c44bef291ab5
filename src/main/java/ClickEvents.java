final class ClickEvents {
	static int pendingTime;
}

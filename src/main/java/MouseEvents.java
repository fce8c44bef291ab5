final class MouseEvents {
	static int pendingButton;
}

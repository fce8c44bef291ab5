final class MouseEvents {
	static int mouseY;
	static int pendingButton;
}

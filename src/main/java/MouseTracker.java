final class MouseTracker {
	static int mouseX;
}

final class MouseState {
	static int y;
}

final class MouseState {
	static int savedMode;
	static int y;
}

final class MouseEvents {
	static int pendingButton;
	// The mouse wheel's notches since the last tick (LoadingScreen.switchState), down positive.
	static int pendingWheel;
}

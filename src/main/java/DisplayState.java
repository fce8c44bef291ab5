final class DisplayState {
	static int state;
}

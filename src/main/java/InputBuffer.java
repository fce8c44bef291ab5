final class InputBuffer {
	static int currentMode;
}

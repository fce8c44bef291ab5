final class ScreenBuffers {
	static int fullScreen;
}

final class FrameTimer {
	static int elapsedCycles;

	static void schedule(int arg0, int arg1) {
	}
}

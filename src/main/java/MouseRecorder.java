// Samples the pointer every 50 ms into xPositions/yPositions, up to 500 samples; (-1, -1) while it
// is outside the window. BufferedFile's tick sends the samples and takes them out under the lock.
final class MouseRecorder implements Runnable {
	Object lock = new Object();
	int count;
	int[] xPositions = new int[500];
	int[] yPositions = new int[500];

	public void run() {
		for (;;) {
			synchronized (lock) {
				if (count < 500) {
					xPositions[count] = PointerEvents.pointerX;
					yPositions[count] = ResourceNames.pointerY;
					count++;
				}
			}
			Bank.sleep(50L, 0);
		}
	}
}

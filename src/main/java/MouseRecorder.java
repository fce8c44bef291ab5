final class MouseRecorder {
	Object lock = new Object();
	int count;
	int[] xPositions;
	int[] yPositions;
}

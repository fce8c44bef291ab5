/**
 * Buffers key events in a 128-slot ring under InputLock.lock; pollKey moves them out one by one
 * into KeyState and KeyInput.
 */
final class Keyboard {
	static u stylePrefix6 = TextFactory.create((byte) -60, "flash1:");
	private static int[] queuedCodes = new int[128];
	private static int[] queuedChars = new int[128];
	private static int queueStart;
	private static int queueEnd;

	static void queueKey(int code, int keyChar) {
		synchronized (InputLock.lock) {
			// One slot stays empty to tell full from empty, so at most 127 keys wait and further
			// keys are dropped.
			int next = queueEnd + 1 & 127;
			if (next != queueStart) {
				queuedCodes[queueEnd] = code;
				queuedChars[queueEnd] = keyChar;
				queueEnd = next;
			}
		}
	}

	static boolean pollKey(int guard) {
		synchronized (InputLock.lock) {
			if (queueStart == queueEnd) {
				return false;
			}
			KeyState.keyCode = queuedCodes[queueStart];
			KeyInput.keyChar = queuedChars[queueStart];
			queueStart = queueStart + 1 & 127;
			return true;
		}
	}
}

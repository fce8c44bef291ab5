/**
 * Holds a byte-data node with file and handler links. It also holds static state: a server reply
 * text, the current game interface (starting at -1) and a wake-up for background work.
 */
final class Tag extends BaseBuffer {
	static u code17First = TextFactory.create((byte) -60, "Server reply code 17");
	byte[] data;
	int extra;
	Panel file;
	static int gameInterface = -1;
	Prefix handler;
	// The song loading for MusicPlayer.update.
	static Sequence payload;
	static boolean pending;
	static u shortPrefix;
	int state;

	/**
	 * A new BackgroundLoader starts only when the countdown is zero. The countdown is then reset
	 * to 600 under WorkerSync.lock, so a call made while it is nonzero starts no thread.
	 */
	static void notifyQueue(int guard) {
		synchronized (WorkerSync.lock) {
			if (WorkerState.idleCountdown == 0) {
				BaseBuffer.signlink.startThread(5, true, new BackgroundLoader());
			}
			WorkerState.idleCountdown = 600;
		}
	}
}

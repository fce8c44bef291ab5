final class BackgroundTask implements Runnable {
	public void run() {
	}
}

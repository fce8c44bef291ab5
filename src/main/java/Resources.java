final class Resources {
	static LruCache cache;

	static void executeCommand(int arg0) {
	}
}

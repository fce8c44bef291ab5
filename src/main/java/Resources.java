final class Resources {
	static LruCache cache;

	// The staff command "::clientdrop": the connection counts as lost, and the game logs in again.
	static void executeCommand(int guard) {
		SessionHandler.handleLostConnection(guard);
	}
}

final class SessionHandler {
	static int overlayInterface = -1;

	// The game connection is lost: the login runs again from its first stage as a reconnect
	// (state 40), which opens a new socket.
	static void handleLostConnection(int guard) {
		FrameTimer.setGameState(40, 1);
		CacheLoader.stage = 0;
		SceneView.loginRetries = 0;
	}
}

final class SessionHandler {
	static int overlayInterface;

	static void handleLostConnection(int arg0) {
	}
}

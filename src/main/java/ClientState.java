final class ClientState {
	static int lastActionParam;
	static long lastFrameTime;
	static ClientState renderCount;

	void drawSprite(int sprite, int x, int y) {
	}
}

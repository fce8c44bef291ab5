final class ClientState {
	static int lastActionParam;
	static int lastFrameTime;
	static int regionBaseX;
	static Unk__ renderCount;
}

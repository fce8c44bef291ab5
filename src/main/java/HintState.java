final class HintState {
	static int idleCount;
}

final class PlayerState {
	static int plane;
}

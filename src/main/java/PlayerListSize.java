final class PlayerListSize {
	static int size;
}

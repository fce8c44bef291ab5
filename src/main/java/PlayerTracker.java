final class PlayerTracker {
	static int count;
}

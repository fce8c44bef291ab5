final class PendingTarget {
	static int pendingY;
}

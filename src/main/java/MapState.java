final class MapState {
	static int pendingCount;
}

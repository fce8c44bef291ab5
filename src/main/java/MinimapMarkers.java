final class MinimapMarkers {
	static int pendingCount;
}

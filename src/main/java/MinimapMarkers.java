final class MinimapMarkers {
	static int[] buttons;
	static int pendingCount;
}

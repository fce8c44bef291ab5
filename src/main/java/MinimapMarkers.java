final class MinimapMarkers {
	static Sprite[] buttons;
	static int pendingCount;
}

final class MinimapBounds {
	static int lineWidths;
}

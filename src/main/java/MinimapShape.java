final class MinimapShape {
	static int lineStarts;
}

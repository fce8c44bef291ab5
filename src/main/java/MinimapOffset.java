final class MinimapOffset {
	static int angle;
}

final class ZoomControl {
	static int zoomStep;
}

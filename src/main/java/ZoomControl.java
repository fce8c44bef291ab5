/**
 * One static int, zoomStep, which starts at 1 rather than zero.
 */
final class ZoomControl {
	static int zoomStep = 1;
}

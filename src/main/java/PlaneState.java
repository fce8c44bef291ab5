/**
 * Keeps one static int, option21Count, zero until some code assigns it.
 */
final class PlaneState {
	static int option21Count;
}

/**
 * Holds one static loading percentage, zero until set.
 */
final class LoadingBar {
	static int percent;
}

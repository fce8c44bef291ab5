/**
 * Holds one static stage number, zero until set.
 */
final class LoaderState {
	static int stage;
}

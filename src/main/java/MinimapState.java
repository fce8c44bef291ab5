/**
 * Holds one shared static integer, state, with no initial value.
 */
final class MinimapState {
	static int state;
}

/**
 * Holds one shared static int, current; the class has no logic.
 */
final class SelectionState {
	static int current;
}

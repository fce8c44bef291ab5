/**
 * Holds one shared counter, option52Count; the class has no logic.
 */
final class SpellState {
	static int option52Count;
}

/**
 * Holds one shared counter, option38Count; the class has no logic.
 */
final class SpellStats {
	static int option38Count;
}

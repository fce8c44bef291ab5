/**
 * Holds one shared counter, which starts at zero.
 */
final class ButtonStats {
	static int option58Count;
}

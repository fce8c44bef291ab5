/**
 * Holds one shared counter, option14Count, which starts at zero.
 */
final class CastStats {
	static int option14Count;
}

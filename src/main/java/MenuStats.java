/**
 * Holds one static count, zero until set.
 */
final class MenuStats {
	static int count;
}

/**
 * Holds one static tally, option49Count, which starts at 0 and is shared.
 */
final class Counters {
	static int option49Count;
}

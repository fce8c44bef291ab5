/**
 * Holds one static hit tally, which starts at 0 and is shared.
 */
final class EventCounter {
	static int hits;
}

/**
 * Keeps one static int, eventCount, zero until some code assigns it.
 */
final class Players {
	static int eventCount;
}

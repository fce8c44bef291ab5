/**
 * Holds one shared time value, pendingTime, which is zero until set.
 */
final class ClickEvents {
	static long pendingTime;
}

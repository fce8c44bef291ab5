/**
 * Holds one shared time value, clickTime, which is zero until set.
 */
final class ClickClock {
	static long clickTime;
}

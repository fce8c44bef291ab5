/**
 * A shared static array of long values, which is null until something assigns it.
 */
final class InputTimes {
	static long[] previous;
}

/**
 * Holds promptSubmitCount, an int that starts at zero.
 */
final class Stats {
	static int promptSubmitCount;
}

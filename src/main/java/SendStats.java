/**
 * Holds two shared counters, packet124Count and packet161Count, with no logic.
 */
final class SendStats {
	static int packet124Count;
	static int packet161Count;
}

/**
 * Shares two static tallies, groundSpellCount and groundUseCount, each starting at 0.
 */
final class FileCount {
	static int groundSpellCount;
	static int groundUseCount;
}

/**
 * Holds one shared static int, which starts at zero.
 */
final class ArchiveSet {
	static int pressX;
}

/**
 * Holds two shared counters and an array of 2048 buffer slots, each null at the start.
 */
final class Appearance {
	static Buffer[] buffers = new Buffer[2048];
	static int option29Count;
	static int option44Count;
}

/**
 * Holds one shared flag, loopSong, which is false until set.
 */
final class ChecksumUtil {
	static boolean loopSong;
}

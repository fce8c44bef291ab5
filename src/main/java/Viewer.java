/**
 * Holds the song volume as an int, zero until set.
 */
final class Viewer {
	static int songVolume;
}

/**
 * Holds a shared three-level byte array of tile flags, null until assigned.
 */
final class Landscape {
	static byte[][][] tileFlags;
}

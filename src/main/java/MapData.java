/**
 * Holds one effect prefix text made by TextFactory.create at class load.
 */
final class MapData {
	static u effectAltPrefix4 = TextFactory.create((byte) -60, "scrollen:");
}

/**
 * Holds the hint arrow tile's x, which HintArrow.readPacket reads as a short.
 */
final class HintTarget {
	static int hintTileX;
}

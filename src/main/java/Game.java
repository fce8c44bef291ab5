/**
 * Shares an fps value and the label text "Mem:" as statics.
 */
final class Game {
	static int fps;
	static u memLabel = TextFactory.create((byte) -60, "Mem:");
}

/**
 * Holds one shared click counter, which is zero until counted.
 */
final class ClickStats {
	static int clickCount;
}

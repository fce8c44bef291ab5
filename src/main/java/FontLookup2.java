/**
 * Holds a shared minimap angle step as a static int, starting at 2.
 */
final class FontLookup2 {
	static int minimapAngleStep = 2;
}

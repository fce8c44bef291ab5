/**
 * Holds one shared Canvas2 reference, smallFont, which is null until assigned.
 */
final class FontCache {
	static Canvas2 smallFont;
}

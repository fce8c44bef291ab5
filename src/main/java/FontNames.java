/**
 * Holds the font name text "large_font" as one shared static value.
 */
final class FontNames {
	static u largeFontName = TextFactory.create((byte) -60, "large_font");
}

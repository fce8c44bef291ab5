final class FontCache {
	static int smallFont;
}

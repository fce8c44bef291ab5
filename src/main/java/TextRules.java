final class TextRules {
	static LruCache cache;
	static u styleAltPrefix7;
	static u stylePrefix7;

	static boolean isTextChar(int ch, int check) {
		return ch >= 32 && ch <= 126 || ch >= 160 && ch <= 255;
	}
}

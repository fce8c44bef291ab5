/**
 * Holds a cache, the "flash2:" style prefix and a printable-character test.
 */
final class TextRules {
	static LruCache cache;
	static u stylePrefix7 = TextFactory.create((byte) -60, "flash2:");

	/**
	 * True for 32 to 126 and for 160 to 255, so control codes and 127 to 159 fail.
	 */
	static boolean isTextChar(int ch, int check) {
		return ch >= 32 && ch <= 126 || ch >= 160 && ch <= 255;
	}
}

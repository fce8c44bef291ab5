final class TextRules {
	static LruCache cache;
	static u styleAltPrefix7;
	static u stylePrefix7;

	static boolean isTextChar(Unk__ arg0, int arg1) {
		return false;
	}
}

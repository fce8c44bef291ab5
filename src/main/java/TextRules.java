final class TextRules {
	static Unk__ cache;
	static u styleAltPrefix7;
	static u stylePrefix7;

	static boolean isTextChar(Unk__ arg0, int arg1) {
		return false;
	}
}

final class FontLookup {
	static Unk__ archive;
	static Prefix archive11;
	static u captionText;
	static int code11First;
	static int code8First;
	static int countdown;
	static u defaultExamine;
	static u firstEntry;
	static byte[][] glyphs;
	static u headingText;
	static u hintText;
	static u labelText;
	static u noticeText;
	static int objectMenuCount;
	static u promptText;
	static u sideName;
	static int[][][] tileHeights;
	static u titleText;

	static u format(int arg0, int arg1) {
		return null;
	}
	static u formatAmount(int arg0, Unk__ arg1) {
		return null;
	}
	static u formatNumber(int arg0, int arg1) {
		return null;
	}
	static u fromInt(int arg0, int arg1) {
		return null;
	}
	static u lookup(int arg0, int arg1) {
		return null;
	}
	static u numberText(int arg0, Unk__ arg1) {
		return null;
	}
	static void update(byte arg0) {
	}
	static boolean walkTo(byte arg0, int arg1, int arg2, int arg3) {
		return false;
	}
}

final class FontLookup extends BaseBuffer {
	static Prefix archive11;
	byte[][][] argumentData;
	static u captionText;
	static int code11First;
	static int code8First;
	static int countdown;
	static u defaultExamine;
	Unk__[] fieldRefs;
	static u firstEntry;
	static byte[][] glyphs;
	static u headingText;
	static u hintText;
	static u labelText;
	int memberCount;
	Unk__[] methodRefs;
	int[] newValues;
	static u noticeText;
	static int objectMenuCount;
	int[] operations;
	static u promptText;
	int requestId;
	int[] results;
	static u sideName;
	static int[][][] tileHeights;
	static u titleText;

	static u formatNumber(int arg0, int arg1) {
		return null;
	}
	static void update(byte arg0) {
	}
	static boolean walkTo(byte arg0, int arg1, int arg2, int arg3) {
		return false;
	}
}

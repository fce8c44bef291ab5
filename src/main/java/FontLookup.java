final class FontLookup extends BaseBuffer {
	static Prefix archive11;
	static u captionText;
	static u code11First = TextFactory.create((byte) -60, "Server reply code 11");
	static u code8First = TextFactory.create((byte) -60, "Server reply code 8");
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
	static u sideName = TextFactory.create((byte) -60, "side");
	static int[][][] tileHeights;
	static u titleText;

	static u formatNumber(int guard, int value) {
		return SampleResampler.formatRadix(false, value, -1001, 10);
	}
	static void update(byte arg0) {
	}
	static boolean walkTo(byte arg0, int arg1, int arg2, int arg3) {
		return false;
	}
}

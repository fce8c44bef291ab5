final class Chatbox extends ColorCodes {
	static int[] childDefs;
	static u code16First = TextFactory.create((byte) -60, "Server reply code 16");
	static int[] flameBuffer;
	static u highTierTag;
	static u ignoreNotice;
	static long targetHash;
	static int walkCount;

	void decode(Buffer arg0, boolean arg1) {
	}
}

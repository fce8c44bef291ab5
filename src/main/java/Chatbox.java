final class Chatbox extends ColorCodes {
	static int[] childDefs;
	static int code16First;
	static int[] effectDelays;
	static int[] fireBuffer;
	static int[] flameBuffer;
	static u highTierTag;
	static u ignoreNotice;
	static int[] soundDelays;
	static long targetHash;
	static int walkCount;

	void decode(Buffer arg0, boolean arg1) {
	}
}

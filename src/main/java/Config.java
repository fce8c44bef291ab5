final class Config {
	static boolean assetMissing;
	static u backRightName;
	static LruCache cache = new LruCache(64);
	static u captionText;
	static int code13First;
	static int code20First;
	static int code25First;
	static int codeMinus1First;
	static int codeMinus3First;
	static int defaultColour;
	static int defaultFirst;
	static Prefix[] entries;
	static int entryCount;
	static int friendCount;
	static u headingText;
	static u hintText;
	static u labelText;
	static int listSize;
	static u mapBottomName;
	static int matchCount;
	static int mode;
	static u noticeText;
	static u promptText;
	static int rowHeight;
	static int spellTargetFlags;
	static LruCache spriteCache = new LruCache(64);
	static int stateId;
	static u statusText;
	static int targetFlags;
	static u titleText;
	static int[] varcs;
	static u warningText;

	static boolean loadGroup(byte arg0, CacheArchive arg1, int arg2, int arg3) {
		return false;
	}
	static void reset(int arg0) {
	}
}

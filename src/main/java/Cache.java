final class Cache {
	static IndexedSprite backRight;
	static u captionText;
	// The y step of each wall orientation (AnimationSequence.decorOffsetX).
	static int[] decorOffsetY = { 0, 1, 0, -1 };
	static LruCache entries = new LruCache(64);
	static u headingText;
	static u labelText;
	static u mapRightName = TextFactory.create((byte) -60, "mapright");
	static LruCache objectCache = new LruCache(64);
	static int openInterface = -1;
	static boolean pending;
	static int pendingInterface = -1;
	static u promptText;
	static u titleText;

	Cache(int arg0) {
	}
	static void refresh(boolean arg0, int arg1) {
	}
	static void showOptions(int arg0, int arg1, int arg2, int arg3) {
	}
}

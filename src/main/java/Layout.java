/**
 * Holds shared layout and input state, a few texts and a 64-entry font cache.
 */
final class Layout {
	static CacheArchive archive;
	static int baseX;
	static u cornerName = TextFactory.create((byte) -60, "corner");
	static int dragStartX;
	static boolean fullscreen;
	static u longPrefix = TextFactory.create((byte) -60, "Classic ");
	static Sprite mirroredBackground;
	static int mouseY;
	static int selectionMenuCount;
	/**
	 * For capacity 64, the LruCache constructor doubles its table size from 1 up to 32 buckets.
	 */
	static LruCache fontCache = new LruCache(64);
	static int walkY;

	static void unused(StreamNode arg0, int arg1) {
	}
	static void update(int arg0) {
	}
}

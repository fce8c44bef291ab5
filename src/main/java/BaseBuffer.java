/**
 * Base node of a doubly linked list keyed by a long, plus shared statics such as caches and a
 * queue of pending loaders.
 */
class BaseBuffer {
	static ChannelTable activeTable = new ChannelTable(4096);
	static LruCache buffers = new LruCache(64);
	static u captionText;
	// The directions (0 rising, 1 falling) of the world list's sort columns.
	static int[] directions = new int[4];
	static u headingText;
	static int hintOffsetX;
	long key;
	BaseBuffer next;
	static int opcode;
	static Buffer pendingBuffer;
	static NodeDeque pendingLoaders = new NodeDeque();
	BaseBuffer previous;
	static SystemLink signlink;
	static u titleText;

	/**
	 * A node whose previous link is null counts as being in no list, so unlinking it again does
	 * nothing. A linked node needs both links set, or next.previous fails.
	 */
	void unlink(int guard) {
		if (previous == null) {
			return;
		}
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}
}

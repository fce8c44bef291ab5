class BaseBuffer {
	static ChannelTable activeTable = new ChannelTable(4096);
	static LruCache buffers = new LruCache(64);
	static u captionText;
	static int[] directions;
	static int[] entryIds;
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

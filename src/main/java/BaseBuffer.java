class BaseBuffer {
	static ChannelTable activeTable = new ChannelTable(4096);
	static Unk__ archive;
	static LruCache buffers = new LruCache(64);
	static u captionText;
	static int currentPacket;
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
	static int titleResource;
	static u titleText;

	static void forId(int arg0, int arg1) {
	}
	static Unk__ get(int arg0, int arg1) {
		return null;
	}
	static ChunkTable getDefinition(int arg0, int arg1) {
		return null;
	}
	static Unk__ getItemDef(int arg0, int arg1) {
		return null;
	}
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

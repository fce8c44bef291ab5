import java.awt.Font;

final class LruCache {
	static u captionText;
	static u chatBottomName = TextFactory.create((byte) -60, "chatbottom");
	static u[] chatHistory = new u[20];
	static Font progressFont;
	static u titleText;

	private int capacity;
	private int remaining;
	private ChannelTable table;
	private NodeList queue;

	LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		int size = 1;
		while (size + size < capacity) {
			size += size;
		}
		this.table = new ChannelTable(size);
		this.queue = new NodeList();
	}
	void clear(int guard) {
		while (true) {
			ColorCodes node = this.queue.removeNext((byte) 96);
			if (node == null) {
				break;
			}
			node.unlink(4071);
		}
		this.remaining = this.capacity;
	}
	void clear(boolean guard) {
		this.clear(-22666);
	}
	ColorCodes get(int guard, long key) {
		ColorCodes node = (ColorCodes) this.table.get(key, 126);
		if (node != null) {
			this.queue.linkAtTail(0, node);
		}
		return node;
	}
	// discardRaw (the fourth argument) is set for the config, map, song and 13 archives only: the
	// others keep their packed groups, so that an interface unloaded (ModelData.unloadInterface) or the
	// files the logout drops (ClientUtil.clearCaches) are unpacked again at once.
	static Prefix openArchive(boolean arg0, boolean discardOnRead, int guard, boolean discardRaw, int index) {
		Prefix archive = new Prefix(discardRaw, discardOnRead);
		archive.index = index;
		archive.panel = Panel.open(index);
		Config.entries[index] = archive;
		if (index == 0) {
			// The master table is asked for with the first archive, so that all sixteen, opened in
			// the same stage, are there when it comes.
			Player2.requestFile(0, (byte) 0, 255, null, true, -3694, 255);
		}
		return archive;
	}
	void put(ColorCodes node, int guard, long key) {
		this.remove(key, (byte) 0);
		if (this.remaining == 0) {
			ColorCodes oldest = this.queue.removeNext((byte) 96);
			oldest.unlink(4071);
		} else {
			this.remaining--;
		}
		this.table.put(key, (byte) 0, node);
		this.queue.linkAtTail(0, node);
	}
	void remove(long key, byte guard) {
		ColorCodes node = (ColorCodes) this.table.get(key, 126);
		if (node != null) {
			node.unlink(4071);
			node.unlinkFromQueue(2001);
			this.remaining++;
		}
	}
}

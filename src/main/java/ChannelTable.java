/**
 * Hashes nodes by a long key into buckets, each a circular doubly linked list around a sentinel.
 * One cursor finds every node of a key and another walks all nodes. The bucket is key & (size -
 * 1), so size should be a power of two. get starts a key search and getNext continues it;
 * firstEntry starts a walk and nextEntry continues it. The statics belong to other code.
 */
final class ChannelTable {
	static int cameraPitch;
	static int cameraY;
	static u captionText;
	static u code22Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u fallbackText = TextFactory.create((byte) -60, "Full");
	static u headingText;
	// The scrollbar thumb's light edges: a light shade of its colour (CacheLoader.thumbColour).
	static int highlightColour = 0x77664f;
	static u hintText;
	static u labelText;
	static int lastY;
	static u noticeText;
	static u promptText;
	static u titleText;

	private BaseBuffer[] buckets;
	private int size;
	private long searchKey;
	private BaseBuffer searchNode;
	private int iterBucket;
	private BaseBuffer iterNode;

	ChannelTable(int size) {
		this.size = size;
		this.buckets = new BaseBuffer[size];
		for (int i = 0; i < size; i++) {
			BaseBuffer sentinel = new BaseBuffer();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
			this.buckets[i] = sentinel;
		}
	}
	BaseBuffer firstEntry(int guard) {
		this.iterBucket = 0;
		return this.nextEntry((byte) -100);
	}
	BaseBuffer get(long key, int guard) {
		this.searchKey = key;
		// For example, with size 8, key 13 goes to bucket 13 & 7 = 5.
		BaseBuffer sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		for (this.searchNode = sentinel.next; this.searchNode != sentinel; this.searchNode = this.searchNode.next) {
			if (this.searchNode.key == key) {
				BaseBuffer node = this.searchNode;
				// The cursor moves past the match so that getNext resumes after it.
				this.searchNode = this.searchNode.next;
				return node;
			}
		}
		this.searchNode = null;
		return null;
	}
	BaseBuffer getNext(byte guard) {
		if (this.searchNode == null) {
			return null;
		}
		BaseBuffer sentinel = this.buckets[(int) (this.searchKey & (long) (this.size - 1))];
		for (; this.searchNode != sentinel; this.searchNode = this.searchNode.next) {
			if (this.searchNode.key == this.searchKey) {
				BaseBuffer node = this.searchNode;
				this.searchNode = this.searchNode.next;
				return node;
			}
		}
		this.searchNode = null;
		return null;
	}
	BaseBuffer nextEntry(byte guard) {
		// Reaching the bucket's own sentinel means that bucket is done, so the walk moves on to
		// the next non-empty bucket.
		if (this.iterBucket > 0 && this.iterNode != this.buckets[this.iterBucket - 1]) {
			BaseBuffer node = this.iterNode;
			this.iterNode = node.next;
			return node;
		}
		while (this.iterBucket < this.size) {
			BaseBuffer node = this.buckets[this.iterBucket++].next;
			if (node != this.buckets[this.iterBucket - 1]) {
				this.iterNode = node.next;
				return node;
			}
		}
		return null;
	}
	void put(long key, byte guard, BaseBuffer node) {
		if (node.previous != null) {
			node.unlink(4071);
		}
		BaseBuffer sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		// New nodes go at the bucket's tail, just before the sentinel.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}
}

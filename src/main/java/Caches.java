final class Caches {
	static LruCache modelCache;
	static Unk__ network;
	static int updatedCount;
}

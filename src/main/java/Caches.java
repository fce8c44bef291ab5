final class Caches {
	static Unk__ modelCache;
	static Unk__ network;
	static int updatedCount;
}

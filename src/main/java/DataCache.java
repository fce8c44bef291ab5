final class DataCache {
	static u[] entries;
	static Unk__ eventQueue;
}

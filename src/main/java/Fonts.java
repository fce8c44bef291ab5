final class Fonts {
	static CacheArchive cache;
	static Unk__ cacheHolder;
	static Unk__ small;

	static void reset(byte arg0) {
	}
	static void update(boolean arg0) {
	}
}

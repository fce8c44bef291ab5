final class Fonts {
	static CacheArchive cache;

	static void reset(byte arg0) {
	}
	static void update(boolean arg0) {
	}
}

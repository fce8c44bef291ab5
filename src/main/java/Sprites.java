final class Sprites {
	static CacheArchive cache;

	static void reset(int arg0) {
	}
}

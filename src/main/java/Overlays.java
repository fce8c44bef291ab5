final class Overlays {
	static CacheArchive cache;
}

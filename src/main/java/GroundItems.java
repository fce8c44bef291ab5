final class GroundItems {
	static CacheArchive cache;
}

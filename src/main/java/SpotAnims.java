final class SpotAnims {
	static CacheArchive cache;
}

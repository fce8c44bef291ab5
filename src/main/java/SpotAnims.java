final class SpotAnims {
	static CacheArchive cache;
	// The config group the spot animation definitions are in (file = id).
	static final int GROUP = 13;
}

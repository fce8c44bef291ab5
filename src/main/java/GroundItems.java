final class GroundItems {
	static CacheArchive cache;
	static NodeDeque[][][] tiles;
}

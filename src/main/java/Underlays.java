final class Underlays {
	static CacheArchive cache;
	static byte[][][] underlayIds;
}

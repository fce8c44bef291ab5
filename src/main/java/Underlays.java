final class Underlays {
	static CacheArchive cache;
	static byte[][][] underlayIds;

	static int bitOr(int value, int mask) {
		return value | mask;
	}
}

final class Underlays {
	static CacheArchive cache;
	static byte[][][] underlayIds;

	static void bitOr(Unk__ arg0, int arg1) {
	}
}

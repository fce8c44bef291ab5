final class Underlays {
	static CacheArchive cache;
	static int[][][] underlayIds;

	static void bitOr(Unk__ arg0, int arg1) {
	}
}

final class SharedData {
	static CacheArchive cache;
	static int[] friendData;
}

final class SharedData {
	static CacheArchive cache;
	static u emptyText;
	static int[] friendData;
}

final class SharedData {
	static CacheArchive cache;
}

final class Interfaces {
	static int activeId;
	static CacheArchive cache;
}

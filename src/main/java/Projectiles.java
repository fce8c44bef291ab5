final class Projectiles {
	static CacheArchive cache;
}

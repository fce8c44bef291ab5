final class IdentityKitCache {
	// The identity kits decoded so far (CacheLoader.loadModel).
	static void reset(int guard) {
		LoadingScreen.spriteCache.clear(-22666);
	}
}

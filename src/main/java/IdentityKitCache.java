final class IdentityKitCache {
	// The identity kits decoded so far (CacheLoader.loadModel).
	static void reset(int guard) {
		LoadingScreen.kitCache.clear(-22666);
	}
}

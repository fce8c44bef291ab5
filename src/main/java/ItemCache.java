final class ItemCache {
	// The items' definitions and pictures decoded so far (ChunkTableCache.get,
	// Projectile.getItemSprite); their lit models go by ClientUtil.clearCaches itself.
	static void reset(boolean guard) {
		ChunkTableCache.cache.clear(-22666);
		Caches.itemSprites.clear(-22666);
	}
}

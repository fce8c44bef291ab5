final class Sprites {
	// The interface components' sprites loaded so far (ObjectDef's Config.spriteCache).
	static void reset(int guard) {
		Config.spriteCache.clear(-22666);
	}
}

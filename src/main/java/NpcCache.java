final class NpcCache {
	// The NPCs' definitions (GameScreen.loadNpcDefinition) and their lit models (ObjectDefinition's
	// ActionHandler.cache) decoded so far.
	static void reset(int guard) {
		Cache.npcCache.clear(-22666);
		ActionHandler.cache.clear(-22666);
	}
}

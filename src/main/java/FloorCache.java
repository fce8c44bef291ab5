final class FloorCache {
	// The underlays' definitions decoded so far (PacketHandler.getDefinition); the overlays'
	// (GameLoop.loadOverlay) go by ModelCache.reset(byte).
	static void reset(int guard) {
		DefinitionCaches.definitionCache.clear(-22666);
	}
}

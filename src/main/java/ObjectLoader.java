final class ObjectLoader {
	static Canvas2 largeFont;

	// Scenery objects: CacheLoader.loadObjectDef reads group 6 through ActorTable.archive, their
	// models come through ActorMover.modelArchive, and in low memory (fb.lowMemory) opcode 5's models
	// replace opcode 1's.
	static void initDefinitions(CacheArchive config, CacheArchive models, boolean lowMemory, int guard) {
		ActorTable.archive = config;
		ActorMover.modelArchive = models;
		fb.lowMemory = lowMemory;
	}
}

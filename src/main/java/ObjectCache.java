final class ObjectCache {
	// The objects' definitions (CacheLoader.loadObjectDef) and the models built for them
	// (ObjectDefinition2: their files, lit and scene models) decoded so far.
	static void reset(int guard) {
		ErrorWrapper.objectCache.clear(-22666);
		fe.baseModels.clear(-22666);
		pb.litModels.clear(-22666);
		ObjectModel.cache.clear(-22666);
	}
}

final class ObjectCache {
	// The objects' definitions (CacheLoader.loadObjectDef) and the models built for them
	// (ObjectDefinition2: their files, lit and scene models) decoded so far.
	static void reset(int arg0) {
		ErrorWrapper.objectCache.clear(-22666);
		fe.h_2.clear(-22666);
		pb.o.clear(-22666);
		ObjectModel.bb.clear(-22666);
	}
}

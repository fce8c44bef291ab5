final class VarbitCache {
	// The varbits' definitions decoded so far (Panel.getFlagDefinition).
	static void reset(byte arg0) {
		FlagDefinition.cache.clear(-22666);
	}
}

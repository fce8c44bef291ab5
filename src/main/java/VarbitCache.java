final class VarbitCache {
	// The varbits' definitions decoded so far (Panel.getFlagDefinition).
	static void reset(byte guard) {
		FlagDefinition.cache.clear(-22666);
	}
}

final class ConfigParser {
	// Underlays (group 1 of the config archive) are read through ArchiveRefs.configArchive by
	// PacketHandler.getDefinition.
	static void parse(CacheArchive config, int guard) {
		ArchiveRefs.configArchive = config;
	}
}

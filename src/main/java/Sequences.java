/**
 * Holds the config archive that SequenceLoader.setup stores and sequence definitions are read
 * through.
 */
final class Sequences {
	static CacheArchive cache;
}

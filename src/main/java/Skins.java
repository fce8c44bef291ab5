/**
 * Holds the animation base archive that SequenceLoader.setup stores here.
 */
final class Skins {
	static CacheArchive cache;
}

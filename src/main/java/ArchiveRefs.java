/**
 * Holds two shared static archive references, each null until it is assigned.
 */
final class ArchiveRefs {
	static Prefix archive13;
	static CacheArchive configArchive;
}

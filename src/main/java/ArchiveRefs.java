final class ArchiveRefs {
	static Prefix archive13;
	static Unk__ configArchive;
}

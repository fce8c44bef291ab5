final class ArchiveSet {
	static Prefix archive0;
	static int pendingX;
}

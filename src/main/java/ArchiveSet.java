final class ArchiveSet {
	static int pendingX;
}

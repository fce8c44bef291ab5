final class ArchiveList {
	static Unk__ primary;
}

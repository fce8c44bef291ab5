final class FileCount {
	static Unk__ completedTable;
	static int groundSpellCount;
	static int groundUseCount;
}

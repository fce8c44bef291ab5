final class SharedTables {
	static int[] crcTable;
	static int[] soundLoops;
}

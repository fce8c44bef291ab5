final class SharedTables {
	static int[] soundLoops;
}

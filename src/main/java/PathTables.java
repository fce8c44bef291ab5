final class PathTables {
	static int[][] directions;
	static int[] sourceIds;

	static u translate(int arg0, int arg1) {
		return null;
	}
}

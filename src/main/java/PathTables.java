final class PathTables {
	static int[][] directions = new int[104][104];
	static int[] sourceIds;

	static u translate(int arg0, int arg1) {
		return null;
	}
}

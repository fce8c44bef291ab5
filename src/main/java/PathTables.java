final class PathTables {
	static int[][] directions;
	static int[] sourceIds;

	static Unk__ translate(int arg0, int arg1) {
		return null;
	}
}

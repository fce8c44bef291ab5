final class PathCosts {
	static int[][] heightMap = new int[104][104];
}

final class PathCosts {
	static int[][] heightMap;
}

/**
 * Holds one static 104 by 104 int grid, pathSteps, shared across callers.
 */
final class PathCosts {
	static int[][] pathSteps = new int[104][104];
}

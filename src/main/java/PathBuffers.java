/**
 * Holds shared path-search state: a 4000-entry pathY buffer and the int pathFound, both static.
 */
final class PathBuffers {
	static int[] pathY = new int[4000];
	static int pathFound;
}

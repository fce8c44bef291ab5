final class PathBuffers {
	static int[] appendCalls = new int[4000];
	static int pathFound;
}

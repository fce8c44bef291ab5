final class PathBuffers {
	static int[] appendCalls;
	static int pathFound;
}

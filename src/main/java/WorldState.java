final class WorldState {
	static boolean lowMemory;
	static int plane;
}

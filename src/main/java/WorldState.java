/**
 * One static boolean flag, lowMemory, which stays false until assigned.
 */
final class WorldState {
	static boolean lowMemory;
}

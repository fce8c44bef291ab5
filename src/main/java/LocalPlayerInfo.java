/**
 * Holds one static index for the local player, zero until set.
 */
final class LocalPlayerInfo {
	static int localPlayerIndex;
}

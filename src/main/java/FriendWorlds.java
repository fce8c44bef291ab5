/**
 * Holds one shared int array of worlds, which is null until some code assigns it.
 */
final class FriendWorlds {
	static int[] worlds;
}

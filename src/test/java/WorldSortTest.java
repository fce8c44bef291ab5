/*
 * Checks that SceneUpdater.sortWorlds reorders CollisionMap.worlds in place: the test fills that
 * shared array once with four worlds, then sorts it five times in a row and compares the world
 * numbers after each sort, so each check depends on the order left by the one before.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class WorldSortTest {
	private static SceneRenderer3 world(int number, int players, int flag, boolean members) {
		SceneRenderer3 world = new SceneRenderer3();
		world.worldId = number;
		world.playerCount = players;
		world.location = flag;
		world.members = members;
		return world;
	}

	private static int[] numbers() {
		int[] numbers = new int[CollisionMap.worlds.length];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = CollisionMap.worlds[i].worldId;
		}
		return numbers;
	}

	@Test
	public void theWorldListSortsByTheChosenColumnAndDirectionThenByTheEarlierKeys() {
		CollisionMap.worlds = new SceneRenderer3[] { world(3, 10, 0, true), world(1, 50, 2, false), world(4, 10, 1, false), world(2, -1, 2, true) };
		// In every call, the first argument 1 sorts descending and 0 ascending; the second picks
		// the key: 0 is the world number, 1 the player count, 2 the location and 3 members.
		SceneUpdater.sortWorlds(1, 1, (byte) 108);
		assertArrayEquals(new int[] { 1, 3, 4, 2 }, numbers());
		SceneUpdater.sortWorlds(0, 1, (byte) 108);
		assertArrayEquals(new int[] { 2, 3, 4, 1 }, numbers());
		SceneUpdater.sortWorlds(0, 0, (byte) 108);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, numbers());
		SceneUpdater.sortWorlds(1, 3, (byte) 108);
		// A tie keeps the earlier order: worlds 2 and 3, both members, stay in the number order
		// from the sort before.
		assertArrayEquals(new int[] { 2, 3, 1, 4 }, numbers());
		SceneUpdater.sortWorlds(1, 2, (byte) 108);
		assertArrayEquals(new int[] { 2, 1, 4, 3 }, numbers());
	}
}

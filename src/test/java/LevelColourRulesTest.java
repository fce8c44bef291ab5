import static org.junit.Assert.assertEquals;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The level in a menu's names, in a session with the stand-in: the colour that the difference
// from the player's own level picks, and the level in its brackets after the name of Alice and
// of the stand-in's NPC, which has a level (and none once it has none).
public class LevelColourRulesTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53901, 53902);
		session.inGame(new Canvas());
		StandInSession.tickWhile(() -> ActorTable.players[StandInPlayer.INDEX] == null || Bank.npcs[StandInWorld.NPC_INDEX] == null, 2000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static String text(u text) {
		return new String(text.data, 0, text.length);
	}

	// The target of the entry added last.
	private static String top() {
		return text(ActorIndexTable.menuTargets[ActorTable.menuOptionCount - 1]);
	}

	private static String level(int level) {
		return " (" + text(GameLoader.levelLabel) + level + text(SceneView.fontTitle);
	}

	@Test
	public void theDifferenceFromTheOwnLevelPicksTheColour() {
		int[] others = { 20, 17, 14, 11, 10, 9, 6, 3, 0 };
		String[] colours = { "@red@", "@or3@", "@or2@", "@or1@", "@yel@", "@gr1@", "@gr2@", "@gr3@", "@gre@" };
		for (int i = 0; i < others.length; i++) {
			assertEquals(colours[i], text(IntHashTable.levelColourTag((byte) 113, others[i], 10)));
		}
	}

	@Test
	public void aPlayersNameShowsItsLevelInItsColour() {
		Player2 alice = ActorTable.players[StandInPlayer.INDEX];
		ActorTable.menuOptionCount = 0;
		Npc.sendPlayerMenu(alice, 0, 0, StandInPlayer.INDEX, 0);
		assertEquals("@whi@Alice@yel@" + level(3), top());
		alice.level = 13;
		ActorTable.menuOptionCount = 0;
		Npc.sendPlayerMenu(alice, 0, 0, StandInPlayer.INDEX, 0);
		assertEquals("@whi@Alice@red@" + level(13), top());
	}

	@Test
	public void anNpcsNameShowsItsLevelWhereItHasOne() {
		ObjectDefinition guard = Bank.npcs[StandInWorld.NPC_INDEX].definition;
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(guard, 15098, 0, StandInWorld.NPC_INDEX, 0);
		assertEquals("@yel@Guard@or2@" + level(StandInActions.NPC_LEVEL), top());
		// The menu names the definition that varp 0 picks (the guard while it is 0).
		guard.getVariant(0).level = 0;
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(guard, 15098, 0, StandInWorld.NPC_INDEX, 0);
		assertEquals("@yel@Guard", top());
	}
}

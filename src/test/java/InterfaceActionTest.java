import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in, opens its magic tab, clicks the spell (the menu built as the
// frame builds it, the click through the input handler), and casts it through the NPC's menu;
// the stand-in logs the cast.
public class InterfaceActionTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50401, 50402);
		log = session.log();
		session.inGame(new Canvas());
		StandInSession.tickWhile(() -> SceneRenderer2.tabInterfaces[StandInWidgets.TAB] != StandInWidgets.MAGIC, 1000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void theSpellIsCastOnTheNpc() throws Exception {
		// Tab 6, the seventh box of the row above the side panel.
		session.clickMenu(733, 187);
		assertEquals(StandInWidgets.TAB, Network.activeTab);
		// The spell, at (10, 10) in the side panel at (553, 205).
		session.clickMenu(553 + 20, 205 + 20);
		assertTrue(GameConstants.spellSelected);
		assertEquals(StandInWidgets.MAGIC << 16 | StandInWidgets.SPELL, ActiveEntities.activeSelection);
		assertEquals(2 | 8, Config.spellTargetFlags);
		// The NPC's menu offers the cast on top, and it is run.
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(Bank.npcs[StandInWorld.NPC_INDEX].definition, 15098, 0, StandInWorld.NPC_INDEX, 0);
		assertEquals(43, EntityRenderer.menuOpcodes[ActorTable.menuOptionCount - 1]);
		ActionHandler.handleAction((byte) 102, ActorTable.menuOptionCount - 1);
		assertFalse(GameConstants.spellSelected);
		StandInSession.tickWhile(() -> !log.toString().contains("cast spell"), 1000);
		assertTrue(log.toString().contains("cast spell " + StandInWidgets.MAGIC + ":" + StandInWidgets.SPELL + " on NPC " + StandInWorld.NPC_INDEX + " (packet 123)"));
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and, in its inventory (the side panel's tab shown), chooses Use
// on item 0 (slot 1) and uses it on the crate in slot 0, then again on the NPC, each from the
// menu the frame builds there (the NPC's as the scene builds it); the stand-in logs both uses.
public class ItemOptionsTest {
	private static final int INVENTORY = StandInInterfaces.TAB_INVENTORY << 16 | 1;
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53301, 53302);
		log = session.log();
		session.inGame(new Canvas());
		StandInSession.tickWhile(() -> GameLoader2.getCachedEntry(-97, INVENTORY).itemIds[1] == 0, 1000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// Runs the entry of this opcode in the menu built with the mouse at (x, y).
	private static void run(int x, int y, int opcode) {
		session.move(x, y);
		Input.findHovered((byte) 22);
		int line = ActorTable.menuOptionCount - 1;
		while (EntityRenderer.menuOpcodes[line] != opcode) {
			line--;
		}
		ActionHandler.handleAction((byte) 102, line);
	}

	@Test
	public void itemZeroIsUsedOnTheCrateAndOnTheNpc() throws Exception {
		// Slots 1 and 0 of the grid at (16, 8) in the side panel at (553, 205), 42 pixels apart.
		run(553 + 16 + 42 + 16, 205 + 8 + 16, 29);
		assertEquals(1, ActiveEntities.selectionState);
		run(553 + 16 + 16, 205 + 8 + 16, 52);
		assertEquals(0, ActiveEntities.selectionState);
		run(553 + 16 + 42 + 16, 205 + 8 + 16, 29);
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(Bank.npcs[StandInWorld.NPC_INDEX].definition, 15098, 0, StandInWorld.NPC_INDEX, 0);
		ActionHandler.handleAction((byte) 102, ActorTable.menuOptionCount - 1);
		StandInSession.tickWhile(() -> !log.toString().contains("on NPC"), 1000);
		assertTrue(log.toString().contains("use item 0 (component 2:1, slot 1) on item 1 (component 2:1, slot 0) (packet 218)"));
		assertTrue(log.toString().contains("use item 0 (component 2:1, slot 1) on NPC " + StandInWorld.NPC_INDEX + " (packet 235)"));
	}
}

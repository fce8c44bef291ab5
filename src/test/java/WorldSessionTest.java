import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and reads its game session: the local player placed at the
// region's centre with an appearance, and the NPC added and walking. Where the world does not
// load into state 30, the test hands the packets to the reader itself.
public class WorldSessionTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(43011, 43012);
		session.start(new Canvas());
		session.logIn();
		StandInSession.tickWhile(() -> Mark.gameState == 20, 3000);
		StandInSession.tickWhile(() -> Mark.gameState == 25, 1000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// In state 30 the game tick reads the packets; before it, the reader is called directly.
	private static void readWhile(BooleanSupplier condition) throws InterruptedException {
		for (int tick = 0; tick < 1500 && condition.getAsBoolean(); tick++) {
			if (Mark.gameState == 30) {
				client.tick();
			} else {
				while (Input.pollEvent(20635)) {
				}
			}
			Thread.sleep(2);
		}
	}

	@Test
	public void theLocalPlayerIsPlacedAndTheNpcWalks() throws Exception {
		Player2 player = Engine.localPlayer;
		readWhile(() -> player.modelBuilder == null || Bank.npcs[StandInWorld.NPC_INDEX] == null);
		assertEquals(StandInWorld.CENTRE, player.pathX[0]);
		assertEquals(StandInWorld.CENTRE, player.pathY[0]);
		assertNotNull(player.modelBuilder);

		Npc npc = Bank.npcs[StandInWorld.NPC_INDEX];
		assertNotNull(npc);
		assertEquals(1, ActionHandler.npcCount);
		assertEquals(StandInWorld.NPC_INDEX, ActiveEntities.indices[0]);
		assertEquals(1, npc.definition.size);
		int startX = npc.pathX[0];
		int startY = npc.pathY[0];
		assertTrue(Math.abs(startX - StandInWorld.CENTRE) <= 6);
		readWhile(() -> npc.pathX[0] == startX);
		assertNotEquals(startX, npc.pathX[0]);
		assertEquals(startY, npc.pathY[0]);
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.util.stream.IntStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The stand-in's zone packets read by the client's packet reader: the ground items on their
// tiles, the spawned object in the scene, the area sound queued, the graphic and the projectile
// in their lists and then advanced frame by frame (the projectile reaching the player at its end
// cycle); then the rules of the amount change and of the area sound's radius.
public class WorldEffectsTest {
	private static StandInSession session;

	@BeforeClass
	public static void readTheEffects() throws Exception {
		session = new StandInSession(41703, 41704);
		session.start(new Canvas());
		session.logIn();
		session.enterGame();
		for (int wait = 0; wait < 2000 && TerrainTools.projectiles.peekForward((byte) 50) == null; wait++) {
			while (Input.pollEvent(20635)) {
			}
			Thread.sleep(10);
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static int zoneTile(int tile, int shift) {
		return StandInEffects.ZONE + (tile >> shift & 7);
	}

	// A zone packet as the reader hands it on: the payload in the incoming buffer, in a zone
	// whose south-west tile is x, y.
	private static void zonePacket(int x, int y, int opcode, int... payload) {
		ModelData.packetBaseX = x;
		Instrument.packetBaseY = y;
		for (int i = 0; i < payload.length; i++) {
			NodeDeque.inBuffer.buffer[i] = (byte) payload[i];
		}
		NodeDeque.inBuffer.bufferPosition = 0;
		BaseBuffer.opcode = opcode;
		PacketHandler.handleOpcode(190401380);
		BaseBuffer.opcode = -1;
	}

	@Test
	public void theZonePacketsPlaceItemsObjectsSoundsGraphicsAndProjectiles() throws Exception {
		TileLoc own = (TileLoc) GameLoader2.tileGrid[0][zoneTile(StandInEffects.OWN_ITEM, 4)][zoneTile(StandInEffects.OWN_ITEM, 0)].peekForward((byte) 50);
		assertEquals(0, own.itemId);
		assertEquals(25, own.amount);
		TileLoc other = (TileLoc) GameLoader2.tileGrid[0][zoneTile(StandInEffects.OTHER_ITEM, 4)][zoneTile(StandInEffects.OTHER_ITEM, 0)].peekForward((byte) 50);
		assertEquals(1, other.itemId);
		int sound = zoneTile(StandInEffects.CENTRE, 4) << 16 | zoneTile(StandInEffects.CENTRE, 0) << 8 | 8;
		assertTrue(IntStream.range(0, SoundStore.soundCount).anyMatch(i -> SoundStore.soundPositions[i] == sound));

		// Frame by frame: the graphic goes once its sequence has played, the projectile reaches
		// the player's tile at the ground height less its end height at its end cycle and then goes.
		PlayerInterface graphic = (PlayerInterface) EffectLists.graphicObjects.peekForward((byte) 50);
		Projectile projectile = (Projectile) TerrainTools.projectiles.peekForward((byte) 50);
		client.effectsCycle = IntHashTable.loopCycle;
		IntHashTable.loopCycle++;
		client.addEffects();
		assertSame(graphic, EffectLists.graphicObjects.peekForward((byte) 50));
		while (IntHashTable.loopCycle < projectile.endCycle) {
			IntHashTable.loopCycle++;
			client.addEffects();
		}
		assertNull(EffectLists.graphicObjects.peekForward((byte) 50));
		Player2 player = Engine.localPlayer;
		assertEquals(player.pathX[0] * 128 + 64, projectile.posX, 1);
		assertEquals(player.pathY[0] * 128 + 64, projectile.posY, 1);
		assertEquals(GameLoader.interpolateValue(player.fineX, player.fineY, 0, -2) - 120, projectile.altitude, 1);
		IntHashTable.loopCycle++;
		client.addEffects();
		assertNull(TerrainTools.projectiles.peekForward((byte) 50));

		// The game tick puts the spawned object into the scene once its model is here.
		int x = zoneTile(StandInEffects.SPAWNED, 4);
		int y = zoneTile(StandInEffects.SPAWNED, 0);
		StandInSession.tickWhile(() -> NodeList.scene.getInteractiveObject(0, x, y) == null, 500);
		assertNotNull(NodeList.scene.getInteractiveObject(0, x, y));
	}

	@Test
	public void anAmountChangeTakesOnlyTheFirstItemOfThatIdAndOldAmount() {
		// Item 0 with 5, 7 and 7 on tile 3, 3 of the zone at 16, 16; the change names the id with
		// bit 15 set, which the match ignores.
		for (int amount : new int[] { 5, 7, 7 }) {
			zonePacket(16, 16, 64, 128 - (3 << 4 | 3), 0, amount + 128, 0, 0);
		}
		zonePacket(16, 16, 146, 3 << 4 | 3, 0x80, 0, 0, 7, 0, 9);
		NodeDeque pile = GameLoader2.tileGrid[0][19][19];
		int[] amounts = new int[3];
		TileLoc item = (TileLoc) pile.peekForward((byte) 50);
		for (int i = 0; i < 3; i++, item = (TileLoc) pile.peekNext((byte) 107)) {
			amounts[i] = item.amount;
		}
		assertEquals(5, amounts[0]);
		assertEquals(9, amounts[1]);
		assertEquals(7, amounts[2]);
	}

	@Test
	public void anAreaSoundIsQueuedOnlyNearItsRadius() {
		// Radius 2, one loop: two tiles east of the player it is queued, four tiles east not.
		int x = Engine.localPlayer.pathX[0];
		int y = Engine.localPlayer.pathY[0];
		int queued = SoundStore.soundCount;
		zonePacket(x, y, 162, 2 << 4, 0, 0, 2 << 4 | 1, 0);
		assertEquals(queued + 1, SoundStore.soundCount);
		assertEquals((x + 2) << 16 | y << 8 | 2, SoundStore.soundPositions[queued]);
		zonePacket(x, y, 162, 4 << 4, 0, 0, 2 << 4 | 1, 0);
		assertEquals(queued + 1, SoundStore.soundCount);
	}
}

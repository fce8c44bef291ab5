import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: a walk puts the flag on the minimap until the player gets there;
// the stand-in's hint arrow is over the NPC; its object with a map icon gives the minimap its
// icon; "::update" starts the system update's countdown, 50 ticks a second.
public class MarkersSessionTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50151, 50152);
		session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The minimap's pixel at a tile's centre (4 pixels a tile around the player, north up).
	private static int minimapAt(int tileX, int tileY) {
		if (!Panel.assetsLoaded) {
			ObjectDef.loadAssets(0, Buffer.gameCanvas, WorldLoader.spriteArchive);
		}
		SceneRenderer2.drawMinimap((byte) -31);
		int x = 98 + 4 * tileX + 2 - Engine.localPlayer.fineX / 32;
		int y = 79 - (4 * tileY + 2 - Engine.localPlayer.fineY / 32);
		return Input.minimapBuffer.pixels[x + y * Input.minimapBuffer.width] & 0xffffff;
	}

	@Test
	public void aWalkPutsTheFlagOnTheMinimapUntilThePlayerIsThere() throws Exception {
		int x = StandInWorld.CENTRE;
		int y = StandInWorld.CENTRE - 3;
		WalkRequest.targetX = x;
		WalkRequest.targetY = y;
		client.tick();
		assertEquals(x, ClientUtil.destinationX);
		assertEquals(y, DisplayFlags.destinationY);
		assertEquals(0xff0080, minimapAt(x, y));
		Player2 player = Engine.localPlayer;
		StandInSession.tickWhile(() -> player.fineX >> 7 != x || player.fineY >> 7 != y, 6000);
		StandInSession.drawScene(new int[512 * 334]);
		assertEquals(0, ClientUtil.destinationX);
		assertNotEquals(0xff0080, minimapAt(x, y));
	}

	@Test
	public void theHintArrowIsOverTheNpcAndTheIconObjectGivesTheMinimapItsIcon() throws Exception {
		StandInSession.tickWhile(() -> HintArrow.type == 0, 3000);
		assertEquals(1, HintArrow.type);
		assertEquals(StandInWorld.NPC_INDEX, Player2.hintNpcIndex);
		assertEquals(1, MapIconState.count);
		assertEquals(StandInMarkers.ICON_X, IconColumnData.buffer[0]);
		assertEquals(StandInMarkers.ICON_Y, IconRowData.iconTileY[0]);
		assertSame(MapFunctions.functionSprites[0], u.mapIcons[0]);
	}

	@Test
	public void theSystemUpdateCountsItsSecondsDown() throws Exception {
		for (char c : "::update".toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
		StandInSession.tickWhile(() -> PlayerInterface.systemUpdateTicks == 0, 3000);
		int start = PlayerInterface.systemUpdateTicks;
		assertTrue(start > StandInMarkers.UPDATE_SECONDS * 50 - 50 && start <= StandInMarkers.UPDATE_SECONDS * 50);
		StandInSession.tickWhile(() -> true, 50);
		assertEquals(start - 50, PlayerInterface.systemUpdateTicks);
	}
}

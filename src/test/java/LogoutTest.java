import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and leaves the game three ways: by the logout tab's button (the
// title comes back and the account logs in again), by the idle packet, which the stand-in
// answers with the logout packet, and by a lost connection, after which the reconnect goes on
// with the same region and player.
public class LogoutTest {
	private static final Canvas canvas = new Canvas();
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void start() throws Exception {
		session = new StandInSession(50301, 50302);
		log = session.log();
		session.start(canvas);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static void inGame() throws Exception {
		if (Mark.gameState != 30) {
			session.logIn();
			session.enterGame();
		}
	}

	@Test
	public void theLogoutButtonBringsTheTitleAndTheAccountLogsInAgain() throws Exception {
		inGame();
		StandInSession.tickWhile(() -> SceneRenderer2.tabInterfaces[StandInLogout.TAB] == -1, 1000);
		// Tab 10, the fourth box of the row below the side panel; the button at (45, 100) in the
		// side panel at (553, 205).
		session.clickMenu(643, 484);
		assertEquals(StandInLogout.TAB, Network.activeTab);
		session.clickMenu(553 + 60, 205 + 110);
		StandInSession.tickWhile(() -> Mark.gameState == 30, 1000);
		assertEquals(10, Mark.gameState);
		assertNull(MapTileRenderer.connection);
		assertTrue(log.toString().contains("logout button"));
		int baseX = Layout.baseX;
		session.logIn();
		session.enterGame();
		assertEquals(30, Mark.gameState);
		assertEquals(baseX, Layout.baseX);
	}

	@Test
	public void theIdlePacketGoesOnceBothCountersPass4500() throws Exception {
		inGame();
		// A key press sets the keys' counter back, a mouse move the mouse's; one idle counter is
		// not enough.
		Player2.setIdleTicks(4600, (byte) 0);
		session.input.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
		assertEquals(0, WorldRenderer.keyIdleTicks);
		client.tick();
		Player2.setIdleTicks(4600, (byte) 0);
		session.input.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 100, 100, 0, false));
		assertEquals(0, SceneRenderer2.mouseIdleTicks);
		client.tick();
		assertEquals(0, Dims.idleLogoutTimer);
		// Counted a tick each, the packet goes on the tick that finds both past 4500, and the
		// counters start again from 4000.
		Player2.setIdleTicks(4498, (byte) 0);
		for (int tick = 0; tick < 3; tick++) {
			client.tick();
			assertEquals(0, Dims.idleLogoutTimer);
		}
		client.tick();
		assertEquals(250, Dims.idleLogoutTimer);
		assertEquals(4000, WorldRenderer.keyIdleTicks);
		assertEquals(4000, SceneRenderer2.mouseIdleTicks);
		client.tick();
		assertEquals(249, Dims.idleLogoutTimer);
		// The stand-in answers with the logout packet.
		StandInSession.tickWhile(() -> Mark.gameState == 30, 1000);
		assertEquals(10, Mark.gameState);
		assertTrue(log.toString().contains("idle packet"));
	}

	@Test
	public void theReconnectGoesOnInTheSameRegion() throws Exception {
		inGame();
		Player2 player = Engine.localPlayer;
		int baseX = Layout.baseX;
		int baseY = IntHashTable.baseY;
		Resources.executeCommand(0);
		assertEquals(40, Mark.gameState);
		StandInSession.tickWhile(() -> Mark.gameState == 40, 1000);
		assertEquals(30, Mark.gameState);
		assertSame(player, Engine.localPlayer);
		assertEquals(baseX, Layout.baseX);
		assertEquals(baseY, IntHashTable.baseY);
		// The stand-in reads the client's next packet, a keep-alive, over the new connection.
		int reconnect = log.toString().lastIndexOf("reply 15");
		assertTrue(reconnect > 0);
		StandInSession.tickWhile(() -> !log.toString().substring(reconnect).contains("] packet "), 1000);
		String after = log.toString().substring(reconnect);
		assertTrue(after, after.substring(after.indexOf("] packet ")).startsWith("] packet 119, size 0"));
	}
}

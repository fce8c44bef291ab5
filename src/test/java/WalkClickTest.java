import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in, clicks a tile of the 3D view through the input handler and sees
// the walk packet with its path in the stand-in's log and the player walk there. The frame's
// scene and menu parts are drawn as client.drawGame draws them.
public class WalkClickTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(46011, 46012);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The scene and the menu of a frame, into a raster of the view's size.
	private static void frame() {
		StandInSession.drawScene(new int[512 * 334]);
		Graphics2.hoveredInterface = -1;
		Input.findHovered((byte) 22);
	}

	@Test
	public void aLeftClickOnATileWalksThere() throws Exception {
		int targetX = StandInWorld.CENTRE - 2;
		int targetY = StandInWorld.CENTRE - 1;
		frame();
		NodeDeque.projectPoint(-1375023600, 0, targetX * 128 + 64, targetY * 128 + 64);
		int x = TileRenderer.projectedX + 4;
		int y = Combat.projectedY + 4;
		assertTrue(x > 4 && x < 516 && y > 4 && y < 338);
		session.move(x, y);
		frame();
		assertEquals(2, ActorTable.menuOptionCount);
		assertEquals(35, EntityRenderer.menuOpcodes[1]);
		session.click(x, y, false);
		frame();
		assertEquals(targetX, WalkRequest.targetX);
		assertEquals(targetY, WalkRequest.targetY);
		client.tick();
		assertEquals(-1, WalkRequest.targetX);
		assertEquals(1, WorldRenderer.markerState);
		assertEquals(x, LoadingScreen.markerX);
		assertEquals(y, Marker.markerY);
		// The stand-in's line: the path's waypoints in the world, the turn a tile west of the start
		// (the path finder tries west first) and the clicked tile.
		String walk = "walk (packet 193): " + (StandInRegion.BASE_X + targetX + 1) + "," + (StandInRegion.BASE_Y + targetY + 1) + " " + (StandInRegion.BASE_X + targetX) + "," + (StandInRegion.BASE_Y + targetY);
		StandInSession.tickWhile(() -> !log.toString().contains(walk), 1000);
		assertTrue(log.toString(), log.toString().contains(walk));
		Player2 player = Engine.localPlayer;
		StandInSession.tickWhile(() -> player.pathX[0] != targetX || player.pathY[0] != targetY, 3000);
		assertEquals(targetX, player.pathX[0]);
		assertEquals(targetY, player.pathY[0]);
	}
}

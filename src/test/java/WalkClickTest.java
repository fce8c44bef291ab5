import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Logs in against the stand-in, clicks a tile of the 3D view through the input handler and sees
// the walk packet with its path in the stand-in's log and the player walk there. The frame's
// scene and menu parts are drawn as client.drawGame draws them.
public class WalkClickTest {
	private static final TemporaryFolder folder = new TemporaryFolder();
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private static final Canvas canvas = new Canvas();
	private static final InputHandler input = new InputHandler();
	private static PrintStream out;
	private static StandInServer server;

	@BeforeClass
	public static void logIn() throws Exception {
		out = System.out;
		System.setOut(new PrintStream(log, true));
		folder.create();
		server = new StandInServer(46011, 46012);
		MapTileRenderer.errorInfo = "localhost";
		DisplayFlags.primaryHost = 46011;
		GameLoop.host = 46011;
		GameScreen.mode = 46012;
		client.cacheFolder = folder.getRoot().getPath();
		client.start(canvas);
		tickWhile(() -> Mark.gameState < 10, 3000);
		Account.active = TextFactory.create((byte) -60, StandInLogin.USERNAME);
		Account.token = TextFactory.create((byte) -60, StandInLogin.PASSWORD);
		client.login();
		tickWhile(() -> Mark.gameState != 30 || Engine.localPlayer == null || Engine.localPlayer.modelBuilder == null, 3000);
		// An interface open in the 3D view takes its clicks; the stand-in may open one.
		tickWhile(() -> true, 100);
		Bank.cancelAction((byte) -114);
	}

	@AfterClass
	public static void stop() throws Exception {
		System.setOut(out);
		server.close();
		folder.delete();
	}

	private static void tickWhile(BooleanSupplier condition, int ticks) throws InterruptedException {
		for (int tick = 0; tick < ticks && condition.getAsBoolean(); tick++) {
			client.tick();
			Thread.sleep(2);
		}
	}

	// The scene and the menu of a frame, into a raster of the view's size.
	private static void frame() {
		Canvas3.setTarget(new int[512 * 334], 512, 334);
		SinCosTable.reset();
		client.placeCamera();
		NodeList.renderCache.clear();
		EntityRenderer.frameId++;
		SceneUpdater.updateTiles(true, 0);
		SceneUpdater.updateTiles(false, 0);
		client.addNpcs();
		client.pickUnderMouse();
		NodeList.renderCache.draw(Player2.cameraX, ObjectDefLoader.cameraHeight, ActiveEntities.cameraZ, GameLoop.unusedCounter, AngleIndex.yaw, Constants.currentPlane);
		Graphics2.hoveredInterface = -1;
		Input.findHovered((byte) 22);
	}

	@Test
	public void aLeftClickOnATileWalksThere() throws Exception {
		int targetX = StandInWorld.CENTRE - 2;
		int targetY = StandInWorld.CENTRE - 1;
		frame();
		NodeDeque.projectPoint(-1375023600, 0, targetX * 128 + 64, targetY * 128 + 64);
		int x = TileRenderer.selected + 4;
		int y = Combat.baseY + 4;
		assertTrue(x > 4 && x < 516 && y > 4 && y < 338);
		input.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		LoadingScreen.switchState(0);
		frame();
		assertEquals(2, ActorTable.menuOptionCount);
		assertEquals(35, EntityRenderer.menuOpcodes[1]);
		input.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
		input.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false));
		client.tick();
		frame();
		assertEquals(targetX, WalkRequest.target);
		assertEquals(targetY, WalkRequest.type);
		client.tick();
		assertEquals(-1, WalkRequest.target);
		assertEquals(1, WorldRenderer.markerState);
		assertEquals(x, LoadingScreen.markerX);
		assertEquals(y, Marker.markerY);
		// The stand-in's line: the path's waypoints in the world, the turn a tile west of the start
		// (the path finder tries west first) and the clicked tile.
		String walk = "walk (packet 193): " + (StandInActions.BASE + targetX + 1) + "," + (StandInActions.BASE + targetY + 1) + " " + (StandInActions.BASE + targetX) + "," + (StandInActions.BASE + targetY);
		tickWhile(() -> !log.toString().contains(walk), 1000);
		assertTrue(log.toString(), log.toString().contains(walk));
		Player2 player = Engine.localPlayer;
		tickWhile(() -> player.pathX[0] != targetX || player.pathY[0] != targetY, 3000);
		assertEquals(targetX, player.pathX[0]);
		assertEquals(targetY, player.pathY[0]);
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: the view's and the minimap's offsets start at random at the login
// and drift within their bounds; a click on the minimap walks to the tile drawn under it whatever
// the minimap's angle and zoom offsets, and the walk carries both to the stand-in.
public class MinimapDriftTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53801, 53802);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The camera's x and y, the yaw's, the minimap's zoom and angle offsets.
	private static int[] offsets() {
		return new int[] { Tick.cameraOffsetX, TerrainTools.cameraOffsetY, ActiveEntities.angleOffset, GameLoader2.zoomOffset, ObjectDefinition.minimapAngleOffset };
	}

	@Test
	public void theOffsetsStartWithinTheirBoundsAndDriftThere() throws Exception {
		int[] low = { -57, -52, -41, -21, -62 };
		int[] high = { 57, 52, 41, 11, 62 };
		int[] start = offsets();
		assertTrue((SceneUpdater.cameraYaw + 10 & 0x7ff) < 20);
		boolean[] moved = new boolean[start.length];
		// Each tick a step is due for each value (a random half of them move).
		for (int tick = 0; tick < 400; tick++) {
			AngleIndex.timer = 500;
			Animation.timer = 500;
			client.tick();
			int[] now = offsets();
			for (int i = 0; i < now.length; i++) {
				assertTrue(Arrays.toString(now), now[i] >= low[i] && now[i] <= high[i]);
				moved[i] |= now[i] != start[i];
			}
		}
		assertEquals("[true, true, true, true, true]", Arrays.toString(moved));
	}

	// Where the minimap draws a tile (given a colour of its own on the map for the frame, with no
	// walk flag over it): the window's pixels, x and y.
	private static List<int[]> drawn(int tileX, int tileY) {
		if (!Panel.assetsLoaded) {
			ObjectDef.loadAssets(0, Buffer.gameCanvas, WorldLoader.spriteArchive);
		}
		int[] map = Scene.minimapSprite.pixels;
		int[] kept = map.clone();
		for (int i = 0; i < 16; i++) {
			map[48 + 4 * tileX + i % 4 + (48 + 4 * (103 - tileY) + i / 4) * 512] = 0x123456;
		}
		ClientUtil.destinationX = 0;
		SceneRenderer2.drawMinimap((byte) -31);
		System.arraycopy(kept, 0, map, 0, map.length);
		List<int[]> pixels = new ArrayList<>();
		for (int p = 0; p < Input.minimapBuffer.pixels.length; p++) {
			if ((Input.minimapBuffer.pixels[p] & 0xffffff) == 0x123456) {
				pixels.add(new int[] { 550 + p % Input.minimapBuffer.width, 4 + p / Input.minimapBuffer.width });
			}
		}
		return pixels;
	}

	@Test
	public void aMinimapClickWalksToTheTileUnderTheMouseAndSendsTheOffsets() throws Exception {
		int x = StandInWorld.CENTRE - 3;
		int y = StandInWorld.CENTRE - 5;
		int[] at = drawn(x, y).get(5);
		session.click(at[0], at[1], false);
		assertEquals(x, ClientUtil.destinationX);
		assertEquals(y, DisplayFlags.destinationY);
		String walk = (StandInRegion.BASE_X + x) + "," + (StandInRegion.BASE_Y + y) + "; minimap click";
		StandInSession.tickWhile(() -> !log.toString().contains(walk), 1000);
		String line = log.toString().substring(log.toString().indexOf(walk)).split("\n")[0];
		assertTrue(line, line.contains("angle offset " + ObjectDefinition.minimapAngleOffset + ", zoom offset " + GameLoader2.zoomOffset + ","));
	}

	// Each pixel where the minimap draws a tile, at the offsets' ends, reads as a click on that tile
	// (the player standing on his first tile).
	@Test
	public void everyPixelOfATileOnTheMinimapClicksThatTileWhateverTheOffsets() throws Exception {
		for (int[] c : new int[][] { { -62, -21, StandInWorld.CENTRE + 4, StandInWorld.CENTRE + 5 }, { 62, 11, StandInWorld.CENTRE - 6, StandInWorld.CENTRE + 2 } }) {
			ObjectDefinition.minimapAngleOffset = c[0];
			GameLoader2.zoomOffset = c[1];
			int x = c[2];
			int y = c[3];
			List<int[]> pixels = drawn(x, y);
			assertTrue(pixels.size() > 10);
			for (int[] at : pixels) {
				Panel.clickX = at[0];
				GameLoader.clickY = at[1];
				GameLoader2.clickButton = 1;
				ActorMover.handleMinimapClick(true);
				assertEquals(x, ClientUtil.destinationX);
				assertEquals(y, DisplayFlags.destinationY);
			}
		}
		GameLoader2.clickButton = 0;
	}
}

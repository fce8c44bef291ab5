import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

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
		return new int[] { Tick.cameraOffsetX, TerrainTools.cameraOffsetY, ActiveEntities.angleOffset, GameLoader2.zoomOffset, ObjectDefinition.scaleOffset };
	}

	@Test
	public void theOffsetsStartWithinTheirBoundsAndDriftThere() throws Exception {
		int[] low = { -57, -52, -41, -21, -62 };
		int[] high = { 57, 52, 41, 11, 62 };
		int[] start = offsets();
		assertTrue((SceneUpdater.phase + 10 & 0x7ff) < 20);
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

	@Test
	public void aMinimapClickWalksToTheTileDrawnThereWhateverTheOffsets() throws Exception {
		if (!Panel.assetsLoaded) {
			ObjectDef.loadAssets(0, Buffer.gameCanvas, WorldLoader.activeMenu);
		}
		int[] map = Scene.minimapSprite.pixels;
		int[] kept = map.clone();
		int[][] cases = { { -60, -20, StandInWorld.CENTRE - 3, StandInWorld.CENTRE - 5 }, { 60, 10, StandInWorld.CENTRE + 4, StandInWorld.CENTRE + 5 } };
		for (int[] c : cases) {
			ObjectDefinition.scaleOffset = c[0];
			GameLoader2.zoomOffset = c[1];
			// The tile in a colour of its own on the map, and where it is drawn.
			for (int i = 0; i < 16; i++) {
				map[48 + 4 * c[2] + i % 4 + (48 + 4 * (103 - c[3]) + i / 4) * 512] = 0x123456;
			}
			SceneRenderer2.drawMinimap((byte) -31);
			int x = 0, y = 0, count = 0;
			int[] panel = Input.panelBuffer.pixels;
			for (int p = 0; p < panel.length; p++) {
				if ((panel[p] & 0xffffff) == 0x123456) {
					x += p % Input.panelBuffer.width;
					y += p / Input.panelBuffer.width;
					count++;
				}
			}
			System.arraycopy(kept, 0, map, 0, map.length);
			assertNotEquals(0, count);
			session.click(550 + x / count, 4 + y / count, false);
			assertEquals(c[2], ClientUtil.pendingCount);
			assertEquals(c[3], DisplayFlags.targetTileY);
			String walk = (StandInRegion.BASE_X + c[2]) + "," + (StandInRegion.BASE_Y + c[3]) + "; minimap click";
			StandInSession.tickWhile(() -> !log.toString().contains(walk), 1000);
			String line = log.toString().substring(log.toString().indexOf(walk)).split("\n")[0];
			assertTrue(line, line.contains("angle offset " + c[0] + ", zoom offset " + c[1] + ","));
		}
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RegionLoadTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(42011, 42012);
		client.start(new Canvas());
		for (int tick = 0; tick < 6000 && Mark.gameState != 25; tick++) {
			if (Mark.gameState == 10) {
				session.logIn();
			}
			client.tick();
			Thread.sleep(2);
		}
		StandInSession.tickWhile(() -> Mark.gameState == 25, 3000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void theRegionIsLoadedAndTheGameGoesOn() {
		assertEquals(30, Mark.gameState);
		// The stand-in's squares cover the whole region: no tile is left blocked.
		for (int x = 1; x < 103; x++) {
			for (int y = 1; y < 103; y++) {
				assertEquals(0, WorldLoader.slots[0].flags[x][y] & 0x1000000);
			}
		}
		// The crate stands off the diagonal, three tiles east of the centre, in a region whose
		// bases differ: had the loader taken one base for the other, it would stand elsewhere.
		int crateX = StandInRegion.OBJECTS[0][1];
		int crateY = StandInRegion.OBJECTS[0][2];
		assertEquals(0x20100, WorldLoader.slots[0].flags[crateX][crateY]);
		assertEquals(0, WorldLoader.slots[0].flags[crateY][crateX]);
		assertNotEquals(0, NodeList.scene.getObjectUid(0, crateX, crateY));
		// The wall's tiles share their normals before they are lit: the end faces where two meet
		// are hidden.
		AnimatedModel wall = (AnimatedModel) NodeList.scene.getWallObject(0, StandInRegion.OBJECTS[2][1], StandInRegion.OBJECTS[2][2]).renderable;
		assertTrue(Arrays.stream(wall.faceColorC).anyMatch(colour -> colour == -2));
		// The green ground is on the minimap, under the region's middle.
		assertNotEquals(0, Scene.minimapSprite.pixels[48 + 4 * 52 + (48 + 4 * (103 - 52)) * 512]);
	}

	// ::built brings a region of the stand-in's own chunks, the wall's turned a quarter: the type 5
	// decoration at x 3, y 1 of that chunk facing south (3) is found at x 1, y 4 facing west (0),
	// and the type 4 one from x 6, y 3 at x 3, y 1; ::static brings them back. A config holds the orientation << 6 | the type.
	@Test
	public void aBuiltRegionTurnsItsChunkAndTheStaticOneComesBack() throws Exception {
		command("built");
		StandInSession.tickWhile(() -> !SpotDefs.active || Mark.gameState != 30, 3000);
		int chunkX = StandInRegion.TURNED_X * 8;
		int chunkY = StandInRegion.TURNED_Y * 8;
		assertEquals(30, Mark.gameState);
		assertEquals(StandInRegion.BUILT_CHUNK_X * 8 - 48, Layout.baseX);
		assertEquals(StandInRegion.OFFSET_DECORATION, decoration(chunkX + 1, chunkY + 4) >> 14 & 0x7fff);
		assertEquals(0 << 6 | 5, NodeList.scene.getObjectConfig(0, chunkX + 1, chunkY + 4, decoration(chunkX + 1, chunkY + 4)) & 0xff);
		assertEquals(StandInRegion.DECORATION, decoration(chunkX + 3, chunkY + 1) >> 14 & 0x7fff);

		command("static");
		StandInSession.tickWhile(() -> SpotDefs.active || Mark.gameState != 30, 3000);
		assertEquals(StandInRegion.BASE_X, Layout.baseX);
		assertEquals(3 << 6 | 5, NodeList.scene.getObjectConfig(0, chunkX + 3, chunkY + 1, decoration(chunkX + 3, chunkY + 1)) & 0xff);
	}

	private static int decoration(int x, int y) {
		return NodeList.scene.getWallDecorUid(0, x, y);
	}

	// A command typed into the chat box.
	private static void command(String text) {
		for (char c : ("::" + text).toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
	}
}

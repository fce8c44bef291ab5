import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Canvas;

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
		// Object 0 stands at x 7, y 4 of the square 50, 50, which begins at tile 48 of the region.
		assertEquals(0x20100, WorldLoader.slots[0].flags[55][52]);
		assertEquals(0, WorldLoader.slots[0].flags[54][52]);
		assertNotEquals(0, NodeList.renderCache.getObjectUid(0, 55, 52));
		// The green ground is on the minimap, under the region's middle.
		assertNotEquals(0, Scene.minimapSprite.pixels[48 + 4 * 52 + (48 + 4 * (103 - 52)) * 512]);
	}
}

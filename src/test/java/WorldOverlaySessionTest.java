import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and draws the overlays over the world view as client.drawGame
// does: the second player's chat line is put in the overhead slots while her text timer runs;
// the stand-in's icon state shows the corner icon, drawn with the fps lines from the sets and
// fonts that loading stage 80 and the font stage load.
public class WorldOverlaySessionTest {
	private static final Canvas canvas = new Canvas();
	private static StandInSession session;
	private static final int[] raster = new int[512 * 334];

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50101, 50102);
		session.log();
		session.inGame(canvas);
	}

	@AfterClass
	public static void stop() throws Exception {
		Diagnostics.showDebug = false;
		session.close();
	}

	private static void drawFrame() {
		StandInSession.drawScene(raster);
		SceneRenderer3.drawOverheads(false);
		SceneRenderer.drawHud((byte) 0);
	}

	@Test
	public void herChatLineIsOverHerHeadWhileItsTimerRuns() throws Exception {
		Player2 alice = ActorTable.players[StandInPlayer.INDEX];
		StandInSession.tickWhile(() -> alice.label == null || alice.textTimer < 100, 20000);
		drawFrame();
		int slot = 0;
		while (slot < AngleIndex.entryCount && BackgroundLoader.slotTexts[slot] != alice.label) {
			slot++;
		}
		assertTrue(slot < AngleIndex.entryCount);
		assertEquals(alice.textTimer, BackgroundLoader.labelTimers[slot]);
	}

	@Test
	public void theCornerIconAndTheFpsLinesAreDrawn() throws Exception {
		StandInSession.tickWhile(() -> Timers.iconState != 1, 3000);
		Diagnostics.showDebug = true;
		drawFrame();
		assertEquals(0x0080ff, raster[(296 + 12) * 512 + 472 + 12]);
	}
}

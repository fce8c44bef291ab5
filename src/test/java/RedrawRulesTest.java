import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The redraw requests in game against the stand-in: each, set by the client's own code, makes the
// frame's next pass (NodeList.updateFrame) draw its area, the side panel (SceneUpdater.drawSidePanel)
// or the chat box (PlayerInterface.drawChatBox); with the fps lines on, the next frame shows
// the panels' notices once.
public class RedrawRulesTest {
	private static final BufferedImage screen = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53401, 53402);
		session.log();
		session.inGame(new Canvas() {
			public Graphics getGraphics() {
				return screen.getGraphics();
			}
		});
		client.drawGame();
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// Nothing left to draw from before (the side panel's item pictures ready).
	@Before
	public void settle() throws InterruptedException {
		StandInSession.tickWhile(() -> pass()[0], 500);
	}

	// Which areas the frame's next pass draws: the side panel, the chat box.
	private static boolean[] pass() {
		int side = SceneUpdater.initCount;
		int chat = PlayerInterface.renderCount;
		NodeList.updateFrame((byte) -111);
		return new boolean[] { SceneUpdater.initCount > side, PlayerInterface.renderCount > chat };
	}

	// A drag of this type let go after it moved.
	private static void endDrag(int type) {
		ColorCodes.dragType = type;
		ColorCodes.dragInterface = -2;
		ColorCodes.dragged = true;
		ItemCount.dragTicks = 10;
		client.tick();
	}

	@Test
	public void aBrightnessChangeRedrawsEveryPanel() {
		MapTileRenderer.settings[StandInStats.BRIGHTNESS_VARP] = 1;
		GameLoader2.applySetting(StandInStats.BRIGHTNESS_VARP, -126);
		assertArrayEquals(new boolean[] { true, true }, pass());
	}

	@Test
	public void anItemsUseADragEndingThereAndItsInterfaceNotLoadedDrawTheSidePanel() {
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, Combat.itemPrefix, 0, 29);
		ActionHandler.handleAction((byte) 102, ActorTable.menuOptionCount - 1);
		assertArrayEquals(new boolean[] { true, false }, pass());
		ActiveEntities.selectionState = 0;

		endDrag(3);
		assertArrayEquals(new boolean[] { true, false }, pass());

		ChatMessages.sideInterface = 100;
		SceneUpdater.drawSidePanel(89);
		ChatMessages.sideInterface = -1;
		assertArrayEquals(new boolean[] { true, false }, pass());
	}

	@Test
	public void aDragEndingThereAndItsInterfaceNotLoadedDrawTheChatBox() {
		endDrag(2);
		assertArrayEquals(new boolean[] { false, true }, pass());

		Network.chatboxInterface = 100;
		PlayerInterface.drawChatBox(6597);
		Network.chatboxInterface = -1;
		assertArrayEquals(new boolean[] { false, true }, pass());
	}

	@Test
	public void aFrameWithNothingChangedDrawsNoSidePanel() {
		int side = SceneUpdater.initCount;
		client.drawGame();
		assertEquals(side, SceneUpdater.initCount);
	}

	@Test
	public void theNoticesShowOnceWithTheFpsLines() {
		IconSet.needsReload = true;
		pass();
		Diagnostics.showDebug = true;
		IntHashTable.gameBuffer.activate(0);
		SceneRenderer.drawHud((byte) 0);
		Diagnostics.showDebug = false;
		assertFalse(IntHashTable.isEnabled || ChatMessages.dirty || DisplayFlags.needsRedraw);
	}
}

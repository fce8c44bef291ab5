import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: its stats tab's CS1 texts show the stats, energy and weight it
// sends, as they are drawn, and the new ones after a walk; its CS2 texts show the members flag,
// an inventory's size and the plane, and a click sets the first friend's rank; its brightness
// button drops the item pictures. The friend list that "::friends" fills scrolls by the wheel and
// the held thumb, between its ends; the view's model steps through its animation. Frames are
// drawn as the client draws them, onto an image.
public class StatsSessionTest {
	private static final BufferedImage screen = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
	private static final Canvas canvas = new Canvas() {
		public Graphics getGraphics() {
			return screen.getGraphics();
		}
	};
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50203, 50204);
		log = session.log();
		session.start(canvas);
		session.logIn();
		StandInSession.tickWhile(() -> Mark.gameState != 30 || Engine.localPlayer == null || Colors.amount == 0, 3000);
		for (char c : "::friends".toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
		StandInSession.tickWhile(() -> Config.friendCount < StandInStats.FRIENDS.length, 1000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static ObjectDef component(int id, int index) {
		return GameLoader2.getCachedEntry(-98, id << 16 | index);
	}

	private static String shown(int index) {
		ObjectDef text = component(StandInStats.INTERFACE, index);
		return StandInChat.string(InterfaceDrawer.withValues(text, text.text));
	}

	// A tick and a frame, the mouse at (x, y), after a press, a release or wheel notches.
	private static void frame(int x, int y, int id, int notches) {
		session.input.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0L, 0, x, y, 0, false));
		if (id == MouseEvent.MOUSE_PRESSED) {
			session.input.mousePressed(new MouseEvent(canvas, id, 0L, 0, x, y, 1, false));
		} else if (id == MouseEvent.MOUSE_RELEASED) {
			session.input.mouseReleased(new MouseEvent(canvas, id, 0L, 0, x, y, 1, false));
		} else if (id == MouseEvent.MOUSE_WHEEL) {
			session.input.mouseWheelMoved(new MouseWheelEvent(canvas, id, 0L, 0, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
		}
		client.tick();
		client.drawGame();
	}

	// A left click at (x, y) on the menu built there.
	private static void click(int x, int y) throws InterruptedException {
		frame(x, y, 0, 0);
		Graphics2.hoveredInterface = -1;
		Input.findHovered((byte) 22);
		session.input.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
		frame(x, y, MouseEvent.MOUSE_RELEASED, 0);
		StandInSession.tickWhile(() -> true, 20);
	}

	@Test
	public void theStatsTabShowsTheStatsAndAgainAfterTheWalk() throws Exception {
		click(583, 185);
		assertEquals(StandInStats.TAB, Network.activeTab);
		int base = ObjectModel.levelFor(1500);
		assertEquals("Level: " + (base - 1) + "/" + base, shown(StandInStats.LEVEL_TEXT));
		assertEquals("Experience: 1500", shown(StandInStats.EXPERIENCE_TEXT));
		assertEquals("Next level at: " + ObjectModel.thresholds[base - 1], shown(StandInStats.NEXT_TEXT));
		assertEquals("Total level: " + (base + ObjectModel.levelFor(300) + ObjectModel.levelFor(4000)), shown(StandInStats.TOTAL_TEXT));
		assertEquals("Energy: 100%", shown(StandInStats.ENERGY_TEXT));
		assertEquals("Weight: -3 kg", shown(StandInStats.WEIGHT_TEXT));
		assertTrue(StandInChat.string(component(StandInStats.INTERFACE, StandInStats.DATE_TEXT).text).contains("-1; members 1; inventory size 28; plane 0; cycle "));

		click(600, 410);
		assertEquals("Rank 1", StandInChat.string(component(StandInStats.INTERFACE, StandInStats.RANK_TEXT).text));
		StandInSession.tickWhile(() -> !log.toString().contains("friend rank"), 500);
		assertTrue(log.toString().contains("friend rank: ann 1"));

		Sprite item = Projectile.getItemSprite(false, 1, 1, 0, (byte) -126, 0);
		assertSame(item, Projectile.getItemSprite(false, 1, 1, 0, (byte) -126, 0));
		click(600, 440);
		StandInSession.tickWhile(() -> MapTileRenderer.settings[StandInStats.BRIGHTNESS_VARP] != 1, 500);
		assertNotSame(item, Projectile.getItemSprite(false, 1, 1, 0, (byte) -126, 0));

		WalkRequest.targetX = StandInWorld.CENTRE - 2;
		WalkRequest.targetY = StandInWorld.CENTRE;
		StandInSession.tickWhile(() -> DisplayFlags.statValues[0] != StandInStats.WALKED_EXPERIENCE, 1000);
		int walked = ObjectModel.levelFor(StandInStats.WALKED_EXPERIENCE);
		assertEquals("Level: " + walked + "/" + walked, shown(StandInStats.LEVEL_TEXT));
		StandInSession.tickWhile(() -> Dims.runEnergy != StandInStats.WALKED_ENERGY, 100);
		assertEquals("Energy: 93%", shown(StandInStats.ENERGY_TEXT));
	}

	@Test
	public void theFriendListScrollsByTheWheelAndTheHeldThumbBetweenItsEnds() throws Exception {
		click(583, 480);
		ObjectDef pane = component(StandInInterfaces.TAB_FRIENDS, 2);
		int end = pane.scrollHeight - pane.height;
		assertTrue(end > 0 && end < 45);
		frame(640, 300, MouseEvent.MOUSE_WHEEL, 1);
		assertEquals(end, pane.scrollY);
		frame(640, 300, MouseEvent.MOUSE_WHEEL, -1);
		assertEquals(0, pane.scrollY);
		// The thumb held at the track's bottom and dragged to its top (the bar at x 722, y 231).
		frame(730, 400, MouseEvent.MOUSE_PRESSED, 0);
		frame(730, 400, 0, 0);
		assertEquals(end, pane.scrollY);
		frame(730, 250, 0, 0);
		assertEquals(0, pane.scrollY);
		frame(730, 250, MouseEvent.MOUSE_RELEASED, 0);
	}

	@Test
	public void theViewsModelStepsThroughItsAnimation() {
		ObjectDef model = component(StandInInterfaces.VIEW, 10);
		List<Integer> frames = new ArrayList<>();
		for (int tick = 0; tick < 60; tick++) {
			frame(0, 0, 0, 0);
			if (frames.isEmpty() || frames.get(frames.size() - 1) != model.frame) {
				frames.add(model.frame);
			}
		}
		int first = frames.get(1);
		assertEquals(Arrays.asList(first, (first + 1) % 4, (first + 2) % 4, (first + 3) % 4), frames.subList(1, 5));
	}
}

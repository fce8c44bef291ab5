import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The chat box's history scrolls by its scrollbar: with more lines than the box shows, its thumb
// dragged to the top shows the oldest lines and back down the newest, the offset held at both
// ends; a click on the lines moves nothing. Frames are drawn as the client draws them, onto an
// image.
public class ChatScrollTest {
	private static final BufferedImage screen = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
	private static final Canvas canvas = new Canvas() {
		public Graphics getGraphics() {
			return screen.getGraphics();
		}
	};
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50201, 50202);
		session.log();
		session.inGame(canvas);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static MouseEvent event(int id, int x, int y) {
		return new MouseEvent(canvas, id, 0L, 0, x, y, 1, false);
	}

	// A tick and a frame with the mouse at (x, y) in the window.
	private static void frame(int id, int x, int y) {
		session.input.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, x, y));
		if (id == MouseEvent.MOUSE_PRESSED) {
			session.input.mousePressed(event(id, x, y));
		} else if (id == MouseEvent.MOUSE_RELEASED) {
			session.input.mouseReleased(event(id, x, y));
		}
		client.tick();
		client.drawGame();
	}

	@Test
	public void theThumbScrollsTheHistoryBetweenItsEnds() throws Exception {
		for (int line = 0; line < 9; line++) {
			for (char c : ("line " + line).toCharArray()) {
				Keyboard.queueKey(-1, c);
			}
			Keyboard.queueKey(84, 0);
			StandInSession.tickWhile(() -> true, 20);
		}
		StandInSession.tickWhile(() -> {
			client.drawGame();
			return Dims.chatHeight - 77 <= 14 * 4;
		}, 2000);
		int top = Dims.chatHeight - 77;
		assertTrue(top > 14 * 4);
		assertEquals(0, IconSet.scrollOffset);

		// The thumb is at the bottom of the track (y 16 to 61 of the box, which is at 17, 357).
		frame(MouseEvent.MOUSE_PRESSED, 17 + 470, 357 + 55);
		frame(MouseEvent.MOUSE_DRAGGED, 17 + 470, 357 + 40);
		assertTrue(IconSet.scrollOffset > 0 && IconSet.scrollOffset < top);
		frame(MouseEvent.MOUSE_DRAGGED, 17 + 470, 357 + 17);
		assertEquals(top, IconSet.scrollOffset);
		frame(MouseEvent.MOUSE_DRAGGED, 17 + 470, 357 + 60);
		assertEquals(0, IconSet.scrollOffset);
		frame(MouseEvent.MOUSE_DRAGGED, 17 + 470, 357 + 17);
		frame(MouseEvent.MOUSE_RELEASED, 17 + 470, 357 + 17);
		assertEquals(top, IconSet.scrollOffset);

		frame(MouseEvent.MOUSE_PRESSED, 17 + 200, 357 + 40);
		frame(MouseEvent.MOUSE_RELEASED, 17 + 200, 357 + 40);
		assertEquals(top, IconSet.scrollOffset);
	}
}

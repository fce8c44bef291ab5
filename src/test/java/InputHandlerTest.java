/*
 * Sends AWT mouse and key events straight to an InputHandler and checks the game's static input
 * fields. A press shows in the click fields once LoadingScreen.switchState(0) runs, and the next
 * run after the release clears them; keys queue up and Keyboard.pollKey hands them out one per
 * call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class InputHandlerTest {
	private final Canvas canvas = new Canvas();
	private final InputHandler handler = new InputHandler();

	@Test
	public void aClickReachesTheGameOnTheNextTickAndIsTakenOnce() {
		handler.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 40, 50, 0, false));
		// The meta modifier reads back as button 2, while the mouse position keeps the moved-to
		// 40, 50 rather than the press point.
		handler.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.META_DOWN_MASK, 120, 130, 1, false));
		LoadingScreen.switchState(0);
		assertEquals(120, Panel.clickX);
		assertEquals(130, GameLoader.clickY);
		assertEquals(2, GameLoader2.clickButton);
		assertEquals(2, CursorState.buttonDown);
		assertEquals(40, IconSet.mouseX);
		assertEquals(50, Layout.mouseY);

		handler.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 120, 130, 1, false));
		LoadingScreen.switchState(0);
		assertEquals(0, GameLoader2.clickButton);
		assertEquals(0, CursorState.buttonDown);
	}

	@Test
	public void keysArePolledInOrderWithTheGamesKeyCodes() {
		// Empties keys queued earlier.
		while (Keyboard.pollKey(126)) {
		}
		handler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
		handler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
		assertTrue(Keyboard.pollKey(126));
		assertEquals('a', KeyInput.keyChar);
		assertTrue(Keyboard.pollKey(126));
		// Enter polls as code 84 with no character.
		assertEquals(84, KeyState.keyCode);
		assertEquals(0, KeyInput.keyChar);
		assertFalse(Keyboard.pollKey(126));
	}
}

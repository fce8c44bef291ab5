/*
 * Starts the client on a temporary cache folder, puts it on state 10 with empty username and
 * password and presses keys through the AWT input handler. One tick hands them all on in order:
 * the backspace takes the d off the username, enter moves to the password, the x lands there, and
 * the state stays 10.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TitleInputTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keysTypedOnTheTitleReachTheFieldsOnTheNextTick() {
		StandInSession.point(40021, 40022);
		client.cacheFolder = folder.getRoot().getPath();
		Canvas canvas = new Canvas();
		client.start(canvas);
		FrameTimer.setGameState(10, 1);
		Account.username = BufferedFile.emptyText;
		Account.password = BufferedFile.emptyText;

		for (char c : "abcd".toCharArray()) {
			ActorTable.inputHandler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
		}
		ActorTable.inputHandler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, '\b'));
		ActorTable.inputHandler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
		ActorTable.inputHandler.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, 'x'));
		// Before this tick nothing has reached the fields.
		client.tick();

		assertEquals("abc", text(Account.username));
		assertEquals("x", text(Account.password));
		assertEquals(10, Mark.gameState);
	}

	/**
	 * Reads the first length bytes as ISO-8859-1, one character per byte, so the assertions
	 * compare plain strings.
	 */
	private static String text(u value) {
		return new String(value.data, 0, value.length, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}

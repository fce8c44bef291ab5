import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and uses the chat box: a click on the strip's private mode steps
// it and the stand-in hears the three modes; the stand-in's ::message shows in the chat box until
// a click on its continue line.
public class ChatBoxSessionTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50501, 50502);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void theStripSendsTheModesAndAClickTakesTheMessageAway() throws Exception {
		session.click(SpriteText.MODE_WIDTH + 10, SpriteText.STRIP_Y + 20, false);
		assertEquals(1, PrivacySettings.privateChatMode);
		StandInSession.tickWhile(() -> !log.toString().contains("chat modes: public 0, private 1, trade 0"), 500);
		assertTrue(log.toString(), log.toString().contains("chat modes: public 0, private 1, trade 0"));

		for (char c : "::message".toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
		StandInSession.tickWhile(() -> Cursor.message == null, 1000);
		assertEquals(StandInChatBox.MESSAGE, StandInChat.string(Cursor.message));
		session.click(250, 357 + 70, false);
		assertNull(Cursor.message);
	}
}

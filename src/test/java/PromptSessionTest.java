import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: ::amount opens the amount prompt with its title, and the digits
// typed reach the stand-in. Then the item search over the stand-in's items: every word typed
// must be in the name, notes are left out, and its bars match more than five.
public class PromptSessionTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53501, 53502);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static void type(String line) {
		for (char c : line.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
	}

	@Test
	public void theAmountTypedReachesTheStandIn() throws Exception {
		type("::amount");
		StandInSession.tickWhile(() -> PromptState.promptMode != 1, 1000);
		assertEquals("Enter amount:", StandInChat.string(CursorState.title));
		type("250");
		StandInSession.tickWhile(() -> !log.toString().contains("prompt amount: 250"), 500);
		assertTrue(log.toString(), log.toString().contains("prompt amount: 250"));
	}

	private static String[] search(String query) {
		ObjectDef.searchItems(TextFactory.create((byte) -60, query), (byte) 113);
		return Arrays.stream(WorldRenderer.labelPool, 0, Config.matchCount).map(StandInChat::string).toArray(String[]::new);
	}

	@Test
	public void theSearchMatchesNamesHoldingEveryWord() {
		assertEquals(Arrays.asList("crate"), Arrays.asList(search("cr")));
		assertEquals(Arrays.asList("iron bar"), Arrays.asList(search("bar iron")));
		assertEquals(StandInPrompts.BARS.length, search("bar").length);
		assertEquals(0, search("zzz").length);
	}
}

/*
 * Drives client.updateTitle directly with queued keys and checks the field rules: the username
 * keeps letters, digits and spaces up to twelve, the password keeps any of these characters up to
 * twenty, key 85 deletes the last character and 84 is enter.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleRulesTest {
	private static void type(String keys) {
		for (char c : keys.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		client.updateTitle();
	}

	private static void press(int keyCode) {
		Keyboard.queueKey(keyCode, 0);
		client.updateTitle();
	}

	private static String text(u value) {
		return new String(value.data, 0, value.length, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	@Test
	public void theUsernameTakesTwelveLettersDigitsOrSpacesAndEnterMovesToThePassword() {
		Mark.gameState = 10;
		Account.username = BufferedFile.emptyText;
		Account.password = BufferedFile.emptyText;
		BackgroundLoader.loginField = 0;
		type("Ab 1-@_x");
		assertEquals("Ab 1x", text(Account.username));
		// Two deletions take off the x and the 1, leaving the trailing space.
		press(85);
		press(85);
		assertEquals("Ab ", text(Account.username));
		type("cdefghijklmnop");
		// Typing stops at twelve characters: the three kept plus cdefghijk.
		assertEquals("Ab cdefghijk", text(Account.username));
		press(84);
		assertEquals(1, BackgroundLoader.loginField);
		assertEquals(10, Mark.gameState);
		type("q");
		assertEquals("Ab cdefghijk", text(Account.username));
		assertEquals("q", text(Account.password));
	}

	@Test
	public void thePasswordTakesTwentyTextCharactersAndEnterLogsIn() {
		Mark.gameState = 10;
		Account.username = BufferedFile.emptyText;
		Account.password = BufferedFile.emptyText;
		BackgroundLoader.loginField = 1;
		CacheLoader.stage = 7;
		SceneView.loginRetries = 3;
		// The ! is kept here and only removed by the deletion below.
		type("p-w @!");
		press(85);
		assertEquals("p-w @", text(Account.password));
		type("0123456789abcdefghij");
		// Five characters plus fifteen fill the twenty, so fghij is dropped.
		assertEquals("p-w @0123456789abcde", text(Account.password));
		assertEquals("********************", text(Account.password.maskedCopy((byte) -98)));
		// Enter on the password field moves to state 20 and resets the 7 and 3 set above to 0.
		press(84);
		assertEquals(20, Mark.gameState);
		assertEquals(0, CacheLoader.stage);
		assertEquals(0, SceneView.loginRetries);
	}
}

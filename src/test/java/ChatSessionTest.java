import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and chats: its game message arrives, a typed line goes out as
// public chat and comes back over the player and in the history, a friend added through the
// dialog box is listed with its world and answers a private message, and an ignored name is
// listed and taken off again.
public class ChatSessionTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(47011, 47012);
		session.start(new Canvas());
		session.logIn();
		StandInSession.tickWhile(() -> Mark.gameState != 30, 4000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static String string(u value) {
		return value == null ? null : new String(value.data, 0, value.length, StandardCharsets.ISO_8859_1);
	}

	private static void type(String line) {
		for (char c : line.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
	}

	// A line of the history with this type and text, or -1.
	private static int find(int type, String text) {
		for (int i = 0; i < 100 && Logger.messages[i] != null; i++) {
			if (AngleIndex.messageTypes[i] == type && text.equals(string(Logger.messages[i]))) {
				return i;
			}
		}
		return -1;
	}

	// A button of the friend and ignore lists, clicked: its content type opens the dialog box.
	private static void click(int contentType) {
		ObjectDef button = new ObjectDef();
		button.contentType = contentType;
		assertTrue(!ActionGuard.allow(7423, button));
		assertTrue(ActionHandler.selectionActive);
	}

	@Test
	public void chatFriendsAndIgnores() throws Exception {
		assertEquals(30, Mark.gameState);
		StandInSession.tickWhile(() -> find(0, StandInChat.WELCOME) == -1, 1000);
		assertTrue(find(0, StandInChat.WELCOME) != -1);
		assertEquals(2, FriendListState.status);

		type("Green:Hello, World!");
		StandInSession.tickWhile(() -> find(2, "Hello, World!") == -1, 1000);
		int line = find(2, "Hello, World!");
		assertTrue(line != -1);
		assertEquals(string(Engine.localPlayer.displayName), string(ModelCache.menuOptions[line]));
		assertEquals("Hello, World!", string(Engine.localPlayer.label));
		assertEquals(2, Engine.localPlayer.state);
		assertEquals(0, InputBuffers.chatText.length);

		click(201);
		type("bob");
		StandInSession.tickWhile(() -> Config.friendCount == 0 || ChunkTable.friendWorlds[0] == 0, 1000);
		assertEquals(1, Config.friendCount);
		assertEquals("Bob", string(NodeDeque.names[0]));
		assertEquals(1, ChunkTable.friendWorlds[0]);

		// The friend list's Message option (ActionHandler's option 3) opens the dialog so.
		DialogSettings.dialogType = 3;
		ActionHandler.selectionActive = true;
		InputBuffers.dialogEntry = BufferedFile.emptyText;
		Chatbox.targetHash = GameConstants.friendHashes[0];
		type("Are you there?");
		StandInSession.tickWhile(() -> find(3, "Are you there?") == -1, 1000);
		assertEquals("Bob", string(ModelCache.menuOptions[find(3, "Are you there?")]));

		click(501);
		type("eve");
		StandInSession.tickWhile(() -> ObjectDefinition2.ignoreCount == 0, 1000);
		assertEquals(1, ObjectDefinition2.ignoreCount);
		assertEquals(TextFactory.create((byte) -60, "eve").nameToLong(-22243), ItemCount.ignoreHashes[0]);
		click(502);
		type("eve");
		StandInSession.tickWhile(() -> ObjectDefinition2.ignoreCount == 1, 1000);
		assertEquals(0, ObjectDefinition2.ignoreCount);

		click(202);
		type("bob");
		StandInSession.tickWhile(() -> Config.friendCount == 1, 1000);
		assertEquals(0, Config.friendCount);
	}
}

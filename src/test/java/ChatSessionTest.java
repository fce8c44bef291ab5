import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and chats: its game message arrives, a typed line goes out as
// public chat and comes back over the player and in the history; on the stand-in's friend list
// tab a friend added through its button and the dialog box is listed with its world, its name's
// option opens the private-message dialog and the friend answers; on the ignore list tab a name
// is added and taken off again.
public class ChatSessionTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(47011, 47012);
		log = session.log();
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

	// A component of the side panel's tab (in the row below it), clicked once the tab is shown:
	// the list's buttons open the dialog box.
	private static void clickTab(int tab, int component) throws InterruptedException {
		session.clickMenu(496 + WidgetState.BOTTOM_ROW_X + (tab - 7) * WidgetState.TAB_WIDTH + 5, 466 + 5);
		int id = tab == 8 ? StandInInterfaces.TAB_FRIENDS : StandInInterfaces.TAB_IGNORES;
		StandInSession.tickWhile(() -> !PacketHandler.loadInterface(0, id), 1000);
		ObjectDef button = TileLoc.groupDefinitions[id][component];
		int x = 553 + button.x + 5;
		int y = 205 + button.y + 5;
		if (button.parentId != -1) {
			x += TileLoc.groupDefinitions[id][button.parentId & 0xffff].x;
			y += TileLoc.groupDefinitions[id][button.parentId & 0xffff].y;
		}
		session.clickMenu(x, y);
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
		assertEquals(string(Engine.localPlayer.displayName), string(ModelCache.messageNames[line]));
		assertEquals("Hello, World!", string(Engine.localPlayer.label));
		assertEquals(2, Engine.localPlayer.textColour);
		assertEquals(0, InputBuffers.chatText.length);

		clickTab(8, StandInInterfaces.FRIEND_ADD);
		assertTrue(ActionHandler.dialogOpen);
		type("bob");
		StandInSession.tickWhile(() -> Config.friendCount == 0 || ChunkTable.friendWorlds[0] == 0, 1000);
		assertEquals(1, Config.friendCount);
		assertEquals("Bob", string(NodeDeque.names[0]));
		assertEquals(1, ChunkTable.friendWorlds[0]);

		// The first row's name: its top option, Message, opens the dialog box for a private
		// message to it.
		clickTab(8, 3);
		assertEquals(3, DialogSettings.dialogType);
		type("Are you there?");
		StandInSession.tickWhile(() -> find(3, "Are you there?") == -1, 1000);
		assertEquals("Bob", string(ModelCache.messageNames[find(3, "Are you there?")]));
		assertTrue(log.toString(), log.toString().contains("private message to bob: Are you there?"));

		clickTab(9, StandInInterfaces.IGNORE_ADD);
		type("eve");
		StandInSession.tickWhile(() -> ObjectDefinition2.ignoreCount == 0, 1000);
		assertEquals(1, ObjectDefinition2.ignoreCount);
		assertEquals(TextFactory.create((byte) -60, "eve").nameToLong(-22243), ItemCount.ignoreHashes[0]);
		clickTab(9, StandInInterfaces.IGNORE_ADD + 1);
		type("eve");
		StandInSession.tickWhile(() -> ObjectDefinition2.ignoreCount == 1, 1000);
		assertEquals(0, ObjectDefinition2.ignoreCount);

		clickTab(8, StandInInterfaces.FRIEND_ADD + 1);
		type("bob");
		StandInSession.tickWhile(() -> Config.friendCount == 1, 1000);
		assertEquals(0, Config.friendCount);
	}
}

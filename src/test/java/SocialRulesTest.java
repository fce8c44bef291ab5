import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The rules of other players, chat lines and split chat, in a session with the stand-in: the
// second player's options come from the player-option packet and one that its flag ranks lower
// sinks below walking; a trade request line's option finds the player by the name in its menu
// text; a private line's options are in the chat box until split chat, which leaves it out there
// and offers them over the view. Split chat stays on after its test, the last of the chat's.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialRulesTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(49019, 49020);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The scene and the menu of a frame, with the mouse at (x, y).
	private static void hover(int x, int y) {
		session.move(x, y);
		StandInSession.drawScene(new int[512 * 334]);
		client.drawMenu();
	}

	private static String label(int line) {
		return new String(ActorIndexTable.menuLabels[line].data, 0, ActorIndexTable.menuLabels[line].length);
	}

	// The line of the menu whose opcode this is, or -1.
	private static int line(int opcode) {
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			if (EntityRenderer.menuOpcodes[line] == opcode) {
				return line;
			}
		}
		return -1;
	}

	// The newest line of the history of this type, or -1.
	private static int slotOf(int type) {
		for (int slot = 0; slot < 100 && Logger.messages[slot] != null; slot++) {
			if (AngleIndex.messageTypes[slot] == type) {
				return slot;
			}
		}
		return -1;
	}

	private static void waitFor(String text) throws InterruptedException {
		StandInSession.tickWhile(() -> !log.toString().contains(text), 2000);
		assertTrue(log.toString(), log.toString().contains(text));
	}

	@Test
	public void theSecondPlayersOptionsAndOneRankedLower() throws Exception {
		StandInSession.tickWhile(() -> ActorTable.players[StandInPlayer.INDEX] == null || ActorTable.players[StandInPlayer.INDEX].modelBuilder == null || la.playerOptions[2] == null, 2000);
		Player2 alice = ActorTable.players[StandInPlayer.INDEX];
		StandInSession.tickWhile(() -> alice.buildModel((byte) -126) == null, 1000);
		StandInSession.drawScene(new int[512 * 334]);
		NodeDeque.projectPoint(-1375023600, 100, alice.fineX, alice.fineY);
		int x = TileRenderer.projectedX + 4;
		int y = Combat.projectedY + 4;
		hover(x, y);
		int top = ActorTable.menuOptionCount - 1;
		assertEquals(30, EntityRenderer.menuOpcodes[top]);
		assertTrue(label(top), label(top).startsWith("Trade with @whi@Alice"));
		assertEquals(50, EntityRenderer.menuOpcodes[top - 1]);
		assertEquals(StandInPlayer.INDEX, MapTileRenderer.menuParams3[top - 1]);
		assertTrue(line(30) > line(35));

		l.playerOptionLowPriority[0] = true;
		hover(x, y);
		assertEquals(-1, line(30));
		assertTrue(line(2030) < line(35));
		assertEquals(50, EntityRenderer.menuOpcodes[ActorTable.menuOptionCount - 1]);
		l.playerOptionLowPriority[0] = false;

		// Follow, chosen in the open menu, walks to her and reaches the stand-in.
		hover(x, y);
		session.click(x, y, true);
		assertTrue(DisplayFlags.menuOpen);
		int lineY = 4 + Magic.menuY + 31 + 15 - 5;
		hover(4 + Magic.menuX + 10, lineY);
		session.click(4 + Magic.menuX + 10, lineY, false);
		waitFor("player option 3 on player " + StandInPlayer.INDEX + " (packet 50)");
	}

	@Test
	public void aTradeRequestLineFindsThePlayerByItsName() throws Exception {
		StandInSession.tickWhile(() -> slotOf(4) == -1, 5000);
		// Every line is shown so far, the newest at the bottom of the chat box.
		int slot = slotOf(4);
		int y = 357 + 68 - 14 * slot;
		hover(17 + 100, y);
		int top = ActorTable.menuOptionCount - 1;
		assertEquals(2, EntityRenderer.menuOpcodes[top]);
		assertEquals("Accept trade @whi@Alice", label(top));
		int walks = log.toString().split("walk \\(packet 240\\)").length;
		session.click(17 + 100, y, false);
		waitFor("player option 1 on player " + StandInPlayer.INDEX + " (packet 59)");
		assertEquals(walks + 1, log.toString().split("walk \\(packet 240\\)").length);
	}

	@Test
	public void splitChatTakesPrivateLinesOutOfTheChatBox() throws Exception {
		Background.showMessage(3, TextFactory.create((byte) -60, "Bob"), (byte) 96, TextFactory.create((byte) -60, "Hi"));
		hover(17 + 100, 357 + 68);
		assertEquals(2013, EntityRenderer.menuOpcodes[2]);
		assertEquals("Add friend @whi@Bob", label(2));
		assertEquals("Add ignore @whi@Bob", label(1));
		hover(4 + 10, 4 + 329 - 2);
		assertEquals(-1, line(2013));

		// The settings tab's split-chat button turns split chat on: the line is drawn and offered
		// over the view, and the chat box leaves it out.
		hover(496 + WidgetState.BOTTOM_ROW_X + 4 * WidgetState.TAB_WIDTH + 5, 466 + 5);
		session.click(496 + WidgetState.BOTTOM_ROW_X + 4 * WidgetState.TAB_WIDTH + 5, 466 + 5, false);
		hover(553 + 20, 205 + 90);
		session.click(553 + 20, 205 + 90, false);
		assertEquals(1, PlayerInterface.splitPrivateChat);
		waitFor("set varp " + StandInInterfaces.SPLIT_VARP + " to 1");
		hover(4 + 10, 4 + 329 - 2);
		assertEquals("Add friend @whi@Bob", label(line(2013)));
		hover(17 + 100, 357 + 68);
		assertFalse(ActorTable.menuOptionCount > 1 && label(ActorTable.menuOptionCount - 1).endsWith("Bob"));
	}
}

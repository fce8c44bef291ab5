import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: the NPC's Talk-to opens the dialogue with the NPC's chat head
// (model kind 2) and its Continue shows the player's own head (kind 3); tab 2 shows an item's
// model (kind 4). Each model is built as the interface draws it.
public class InterfaceModelsTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53601, 53602);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static ObjectDef component(int id, int index) {
		return GameLoader2.getCachedEntry(-98, id << 16 | index);
	}

	private static AnimatedModel model(ObjectDef component) {
		return component.getModel(0, false, -1, null, Engine.localPlayer.modelBuilder);
	}

	@Test
	public void talkToShowsTheNpcHeadThenThePlayerHead() throws Exception {
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(Bank.npcs[StandInWorld.NPC_INDEX].definition, 15098, 0, StandInWorld.NPC_INDEX, 0);
		int talk = 0;
		while (!StandInChat.string(ActorIndexTable.menuLabels[talk]).startsWith("Talk-to")) {
			talk++;
		}
		ActionHandler.handleAction((byte) 102, talk);
		ObjectDef npcHead = component(StandInWidgets.DIALOGUE, StandInHeads.NPC_HEAD);
		StandInSession.tickWhile(() -> Network.chatboxInterface != StandInWidgets.DIALOGUE || npcHead.modelType != 2, 1000);
		assertEquals(2, npcHead.modelType);
		StandInSession.tickWhile(() -> model(npcHead) == null, 1000);
		assertNotNull(model(npcHead));
		assertEquals(StandInAnimations.EMOTE, npcHead.animationId);
		ObjectDef playerHead = component(StandInWidgets.DIALOGUE, StandInHeads.PLAYER_HEAD);
		assertTrue(playerHead.hidden);
		// The Continue box, at (140, 62) in the chat box at (17, 357).
		session.clickMenu(17 + 150, 357 + 70);
		StandInSession.tickWhile(() -> playerHead.hidden, 1000);
		assertTrue(npcHead.hidden);
		assertEquals(3, playerHead.modelType);
		assertEquals(Engine.localPlayer.modelBuilder.computeHash((byte) -74), playerHead.modelId);
		StandInSession.tickWhile(() -> model(playerHead) == null, 1000);
		assertNotNull(model(playerHead));
	}

	@Test
	public void theItemTabShowsTheItemModel() throws Exception {
		StandInSession.tickWhile(() -> SceneRenderer2.tabInterfaces[StandInHeads.TAB] != StandInHeads.ITEM_INTERFACE, 1000);
		// Tab 2, the third box of the row above the side panel.
		session.clickMenu(516 + 22 + 2 * 30 + 15, 160 + 9 + 18);
		assertEquals(StandInHeads.TAB, Network.activeTab);
		ObjectDef item = component(StandInHeads.ITEM_INTERFACE, 1);
		StandInSession.tickWhile(() -> item.modelType != 4, 100);
		assertEquals(4, item.modelType);
		assertEquals(StandInItems.SOME, item.modelId);
		StandInSession.tickWhile(() -> model(item) == null, 1000);
		assertNotNull(model(item));
		assertFalse(log.toString().contains("Error"));
	}
}

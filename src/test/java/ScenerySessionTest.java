/*
 * One logged-in session serves all three tests, and System.out goes into log from the start, so a
 * test checks what the server printed by searching that text. The toggle test flips varp 0 to 1
 * and back to 0, so the emitter test sees sound 0 whichever order JUnit runs them in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: the toggle on tab 2 switches varp 0, and with it the lamp's
// variant, its emitter's sound and the NPC's variant; the lamp's variant gave its emitter its
// sound when the region was placed; the wall's Search walks to the tile beside it on the player's side.
public class ScenerySessionTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53611, 53612);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	/**
	 * Clicks, then ticks for up to 1000 ticks until the varp differs from its value before the
	 * click. If it never changes, the old value comes back and the caller's assertion fails.
	 */
	private static int toggle() throws InterruptedException {
		int value = MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP];
		// The toggle at (45, 180) in the side panel at (553, 205).
		session.clickMenu(553 + 95, 205 + 195);
		StandInSession.tickWhile(() -> MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP] == value, 1000);
		return MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP];
	}

	/**
	 * Walks the emitter list from its head to the first emitter for the lamp object; running out
	 * of emitters fails the test.
	 */
	private static WorldLoader lampEmitter() {
		WorldLoader emitter = (WorldLoader) SoundStore.emitters.peekForward((byte) 50);
		while (emitter != null && emitter.definition.objectId != StandInScenery.LAMP) {
			emitter = (WorldLoader) SoundStore.emitters.peekNext((byte) 36);
		}
		assertNotNull(emitter);
		return emitter;
	}

	@Test
	public void theToggleSwitchesTheLampItsSoundAndTheNpc() throws Exception {
		// Waits, for up to 1000 ticks, for the tab to hold its item interface before clicking on
		// it.
		StandInSession.tickWhile(() -> SceneRenderer2.tabInterfaces[StandInHeads.TAB] != StandInHeads.ITEM_INTERFACE, 1000);
		session.clickMenu(516 + 22 + 2 * 30 + 15, 160 + 9 + 18);
		ObjectDefinition2 lamp = CacheLoader.loadObjectDef(false, StandInScenery.LAMP);
		ObjectDefinition npc = Bank.npcs[StandInWorld.NPC_INDEX].definition;
		assertEquals(StandInScenery.LAMP_OFF, lamp.getVariant(0).objectId);
		assertEquals("Guard", StandInChat.string(npc.getVariant(0).name));
		assertEquals(1, toggle());
		assertEquals(StandInScenery.LAMP_ON, lamp.getVariant(0).objectId);
		// With the lamp on, its emitter carries no sound (-1); once the lamp is off again, the
		// sound is 0.
		assertEquals(-1, lampEmitter().soundId);
		assertEquals("Captain", StandInChat.string(npc.getVariant(0).name));
		assertEquals(0, toggle());
		assertEquals(StandInScenery.LAMP_OFF, lamp.getVariant(0).objectId);
		assertEquals(0, lampEmitter().soundId);
		assertEquals("Guard", StandInChat.string(npc.getVariant(0).name));
	}

	@Test
	public void theLampsEmitterHasItsVariantsSound() {
		WorldLoader emitter = lampEmitter();
		assertEquals(0, emitter.soundId);
		assertEquals(StandInScenery.SOUND_RANGE * 128, emitter.range);
		assertEquals(StandInScenery.LAMP_X * 128, emitter.boundX);
	}

	@Test
	public void theWallsSearchWalksBesideIt() throws Exception {
		int wallX = StandInWorld.CENTRE;
		int wallY = 57;
		int line = -1;
		// Tries heights 40 to 240 in steps of 40 until one of them picks the wall. Each try
		// projects a point at the wall tile's x centre, 8 units in from its south edge. It then
		// moves the mouse 4 pixels past that point and draws again, so the menu is built from what
		// lies under the mouse.
		for (int height = 40; height <= 240 && line == -1; height += 40) {
			StandInSession.drawScene(new int[512 * 334]);
			NodeDeque.projectPoint(-1375023600, height, wallX * 128 + 64, wallY * 128 + 8);
			session.move(TileRenderer.projectedX + 4, Combat.projectedY + 4);
			StandInSession.drawScene(new int[512 * 334]);
			Graphics2.hoveredInterface = -1;
			Input.findHovered((byte) 22);
			for (int entry = 0; entry < ActorTable.menuOptionCount; entry++) {
				if (StandInChat.string(ActorIndexTable.menuLabels[entry]).equals("Search " + StandInChat.string(ObjectText.namePrefix) + "Wall")) {
					line = entry;
				}
			}
		}
		assertTrue(line != -1);
		// Acts on the menu line that was found, as choosing it would.
		ActionHandler.handleAction((byte) 102, line);
		String option = "object option 1 on object " + StandInRegion.WALL + " at " + (StandInRegion.BASE_X + wallX) + ", " + (StandInRegion.BASE_Y + wallY);
		StandInSession.tickWhile(() -> !log.toString().contains(option), 1000);
		assertTrue(log.toString(), log.toString().contains(option));
		// The walk's last waypoint is the tile south of the wall, on the player's side.
		String text = log.toString();
		// lastIndexOf takes the newest walk line, cut at its newline. That line must end at the
		// wall's x and one less than its y.
		int walk = text.lastIndexOf("walk (packet 240): ");
		assertTrue(text.substring(walk, text.indexOf('\n', walk)).endsWith((StandInRegion.BASE_X + wallX) + "," + (StandInRegion.BASE_Y + wallY - 1)));
	}
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in, which opens its interface in the 3D view and gives the side panel
// its tabs; sees the load script's text, clicks the toggle button (the menu built as the frame
// builds it, the click through the input handler) and sees the varp change, the button's active
// colour drawn and its text's active text chosen, and closes the interface; then switches to the
// settings tab and turns the music off with its button.
public class InterfaceTest {
	private static final Canvas canvas = new Canvas();
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(48011, 48012);
		log = session.log();
		session.start(canvas);
		session.logIn();
		StandInSession.tickWhile(() -> Mark.gameState != 30 || Tag.gameInterface == -1 || component(StandInInterfaces.SCRIPTED_TEXT) == null, 3000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static ObjectDef component(int index) {
		return Tag.gameInterface == -1 ? null : GameLoader2.getCachedEntry(-98, Tag.gameInterface << 16 | index);
	}

	private static String text(u text) {
		return StandInChat.string(text);
	}

	// A left click at (x, y) as the game takes it: the mouse moves there, the frame builds the
	// menu, the button goes down and up, and the tick runs the top entry.
	private static void click(int x, int y, int opcode) throws Exception {
		session.move(x, y);
		Input.findHovered((byte) 22);
		assertEquals(opcode, EntityRenderer.menuOpcodes[ActorTable.menuOptionCount - 1]);
		session.click(x, y, false);
	}

	// The view's raster with the view's interface drawn over black.
	private static int[] drawView() {
		int[] pixels = new int[512 * 334];
		Canvas3.setTarget(pixels, 512, 334);
		SinCosTable.reset();
		Panels.draw(0);
		return pixels;
	}

	@Test
	public void theInterfaceOpensAndItsButtonTogglesTheVarp() throws Exception {
		assertEquals(StandInInterfaces.VIEW, Tag.gameInterface);
		assertEquals(StandInInterfaces.TAB_INVENTORY, SceneRenderer2.tabInterfaces[3]);
		assertEquals(3, Network.activeTab);
		// The load script has set the scripted text.
		ObjectDef scripted = component(StandInInterfaces.SCRIPTED_TEXT);
		StandInSession.tickWhile(() -> !text(scripted.text).equals(StandInInterfaces.SCRIPT_TEXT), 1000);
		assertEquals(StandInInterfaces.SCRIPT_TEXT, text(scripted.text));
		// The item grid holds what the stand-in sent: item 0 (id + 1) times 1000, item 1 once.
		ObjectDef items = component(StandInInterfaces.ITEMS);
		StandInSession.tickWhile(() -> items.itemIds[0] == 0, 1000);
		assertEquals(1, items.itemIds[0]);
		assertEquals(1000, items.itemAmounts[0]);
		assertEquals(2, items.itemIds[1]);

		ObjectDef toggle = component(StandInInterfaces.TOGGLE);
		ObjectDef toggleText = component(StandInInterfaces.TOGGLE_TEXT);
		// The toggle's box, at (60, 36) in the layer at (16, 16) of the view at (4, 4).
		int x = 4 + 16 + 60;
		int y = 4 + 16 + 36;
		assertEquals(0, MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP]);
		assertFalse(InterfaceDrawer.isActive(toggleText));
		assertEquals(0xaa0000, drawView()[x - 4 + 5 + (y - 4 + 5) * 512]);

		click(x + 5, y + 5, 44);
		assertEquals(1, MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP]);
		assertTrue(InterfaceDrawer.isActive(toggleText));
		assertEquals("On", text(toggleText.altText));
		assertEquals(0x00aa00, drawView()[x - 4 + 5 + (y - 4 + 5) * 512]);
		// The stand-in logs the button and sets the varp to the same value.
		StandInSession.tickWhile(() -> !log.toString().contains("set varp 0 to 1") || SampleResampler.serverSettings[StandInInterfaces.TOGGLE_VARP] != 1, 1000);
		assertTrue(log.toString().contains("packet 139, size 4"));
		assertTrue(log.toString().contains("button 0:" + StandInInterfaces.TOGGLE));
		assertEquals(1, SampleResampler.serverSettings[StandInInterfaces.TOGGLE_VARP]);
		assertEquals(1, MapTileRenderer.settings[StandInInterfaces.TOGGLE_VARP]);
		// The close button (at 296, 4 in the layer) closes the interface and unloads it.
		click(4 + 16 + 300, 4 + 16 + 8, 58);
		assertEquals(-1, Tag.gameInterface);
		assertFalse(Engine.groupLoaded[StandInInterfaces.VIEW]);
	}

	@Test
	public void theSettingsTabTurnsTheMusicOff() throws Exception {
		// Tab 11, the fifth box of the row below the side panel.
		session.input.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 675, 480, 0, false));
		session.click(675, 480, false);
		assertEquals(11, Network.activeTab);
		assertTrue(AnimationSequence.volume > 0);
		// Its "Music off" button, at (10, 40) in the side panel at (553, 205).
		click(553 + 15, 205 + 45, 21);
		assertEquals(4, MapTileRenderer.settings[StandInInterfaces.MUSIC_VARP]);
		assertEquals(0, AnimationSequence.volume);
		StandInSession.tickWhile(() -> !log.toString().contains("set varp 1 to 4"), 1000);
		assertTrue(log.toString().contains("button " + StandInInterfaces.TAB_SETTINGS + ":" + StandInInterfaces.MUSIC_OFF));
	}
}

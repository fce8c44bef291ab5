import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The menu's rules, in a session with the stand-in: the order of the entries and their cap, a
// left click that runs the top entry against a right click that opens the box, and dragging
// items in an item grid built here and shown in the side panel: a drag that swaps two slots and
// one too short to count, which is a click.
public class MenuRulesTest {
	private static final Canvas canvas = new Canvas();
	private static final int[] raster = new int[512 * 334];
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(46013, 46014);
		log = session.log();
		session.inGame(canvas);
		// The view without the login's random offsets, so that the tiles clicked near its bottom
		// stay in it.
		Tick.cameraOffsetX = TerrainTools.cameraOffsetY = ActiveEntities.angleOffset = 0;
		client.cameraX = Engine.localPlayer.fineX;
		ChannelTable.cameraY = Engine.localPlayer.fineY;
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The scene and the menu of a frame, as client.drawGame draws them, into the view's raster.
	private static void frame() {
		StandInSession.drawScene(raster);
		client.drawMenu();
	}

	private static String label(int line) {
		return new String(ActorIndexTable.menuLabels[line].data, 0, ActorIndexTable.menuLabels[line].length);
	}

	private static u text(String text) {
		return TextFactory.create((byte) -60, text);
	}

	@Test
	public void entriesStackWithTheNewestOnTopUpTo500() {
		ActorTable.menuOptionCount = 0;
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, Magic.cancelText, 0, 1107);
		ChatMessages.addOption(7, (byte) -99, 9, text("Guard"), text("Attack"), 3, 5);
		assertEquals(2, ActorTable.menuOptionCount);
		assertEquals("Cancel", label(0));
		assertEquals("Attack Guard", label(1));
		assertEquals(5, EntityRenderer.menuOpcodes[1]);
		assertEquals(9, Combat.menuParams1[1]);
		assertEquals(7, PacketHandler.menuParams2[1]);
		assertEquals(3, MapTileRenderer.menuParams3[1]);
		for (int entry = 2; entry < 600; entry++) {
			ChatMessages.addOption(0, (byte) -99, entry, BufferedFile.emptyText, text("Entry " + entry), 0, 1107);
		}
		assertEquals(500, ActorTable.menuOptionCount);
		assertEquals("Entry 499", label(499));
		assertEquals(499, Combat.menuParams1[499]);
	}

	@Test
	public void examiningAndOptionsRankedLowerSinkBelowTheOthers() {
		ActorTable.menuOptionCount = 0;
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, Magic.cancelText, 0, 1107);
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, text("Walk here"), 0, 35);
		ChatMessages.addOption(0, (byte) -99, 0, text("Guard"), text("Examine"), 1, 1006);
		ChatMessages.addOption(0, (byte) -99, 0, text("Guard"), text("Attack"), 1, 2005);
		ChatMessages.addOption(0, (byte) -99, 0, text("Guard"), text("Talk-to"), 1, 39);
		client.sortMenu();
		assertEquals("Cancel", label(0));
		assertEquals("Examine Guard", label(1));
		assertEquals("Attack Guard", label(2));
		assertEquals(2005, EntityRenderer.menuOpcodes[2]);
		assertEquals("Walk here", label(3));
		assertEquals("Talk-to Guard", label(4));
		// The stand-in's NPC (its level above the player's): its options from the last to the
		// first, Attack after them, ranked lower, then examining; the NPC entries stop at 400.
		String guard = "@yel@Guard@or2@ (" + new String(GameLoader.levelLabel.data, 0, GameLoader.levelLabel.length) + StandInActions.NPC_LEVEL + new String(SceneView.fontTitle.data, 0, SceneView.fontTitle.length);
		ActorTable.menuOptionCount = 0;
		WorldLoader.addNpcOptions(Bank.npcs[StandInWorld.NPC_INDEX].definition, 15098, 0, StandInWorld.NPC_INDEX, 0);
		assertEquals(3, ActorTable.menuOptionCount);
		assertEquals("Talk-to " + guard, label(0));
		assertEquals("Attack " + guard, label(1));
		assertEquals(2005, EntityRenderer.menuOpcodes[1]);
		assertEquals("Examine " + guard, label(2));
		assertEquals(1006, EntityRenderer.menuOpcodes[2]);
		ActorTable.menuOptionCount = 400;
		WorldLoader.addNpcOptions(Bank.npcs[StandInWorld.NPC_INDEX].definition, 15098, 0, StandInWorld.NPC_INDEX, 0);
		assertEquals(400, ActorTable.menuOptionCount);
	}

	@Test
	public void aLeftClickRunsTheTopEntryAndARightClickOpensTheBox() throws Exception {
		Player2 player = Engine.localPlayer;
		StandInSession.tickWhile(() -> player.fineX != player.pathX[0] * 128 + 64 || player.fineY != player.pathY[0] * 128 + 64, 1000);
		// Two ground tiles south of the player, where nothing stands.
		int[] first = screenOf(player.pathX[0] - 1, player.pathY[0] - 2);
		int[] second = screenOf(player.pathX[0] + 1, player.pathY[0] - 3);
		int x = first[0];
		int y = first[1];
		session.move(x, y);
		frame();
		assertEquals(2, ActorTable.menuOptionCount);
		assertEquals("Walk here", label(1));
		session.click(x, y, true);
		assertTrue(DisplayFlags.menuOpen);
		assertEquals(-1, Scene.clickX);
		assertEquals(0, Magic.menuArea);
		assertEquals(2 * 15 + 22, Magic.menuHeight);
		assertEquals(Math.min(y - 4, 334 - Magic.menuHeight), Magic.menuY);
		frame();
		assertEquals(6116423, raster[Magic.menuX + Magic.menuY * 512] & 0xffffff);
		// The line "Walk here", above "Cancel": walking goes to where the menu opened.
		int lineY = 4 + Magic.menuY + 31 - 5;
		session.move(4 + Magic.menuX + 10, lineY);
		session.click(4 + Magic.menuX + 10, lineY, false);
		assertFalse(DisplayFlags.menuOpen);
		assertEquals(x - 4, Scene.clickX);
		assertEquals(y - 4, Scene.clickY);
		frame();
		// A left click with the menu closed runs the top entry where it clicks.
		session.move(second[0], second[1]);
		frame();
		session.click(second[0], second[1], false);
		assertFalse(DisplayFlags.menuOpen);
		assertEquals(second[0] - 4, Scene.clickX);
		assertEquals(second[1] - 4, Scene.clickY);
		frame();
		// The open menu closes when the pointer leaves it.
		session.click(second[0], second[1], true);
		assertTrue(DisplayFlags.menuOpen);
		session.move(second[0], second[1] - 60);
		client.tick();
		assertFalse(DisplayFlags.menuOpen);
		assertEquals(-1, Scene.clickX);
	}

	// Where the centre of a ground tile shows in the window.
	private static int[] screenOf(int tileX, int tileY) {
		frame();
		NodeDeque.projectPoint(-1375023600, 0, tileX * 128 + 64, tileY * 128 + 64);
		return new int[] { TileRenderer.projectedX + 4, Combat.projectedY + 4 };
	}

	@Test
	public void theObjectAndTheNpcShowTheirOptionsAndTheChosenOneIsSent() throws Exception {
		// The stand-in's crate, three tiles east of the centre, at half its height.
		int crateX = StandInWorld.CENTRE + 3;
		int crateY = StandInWorld.CENTRE;
		frame();
		NodeDeque.projectPoint(-1375023600, 64, crateX * 128 + 64, crateY * 128 + 64);
		int x = TileRenderer.projectedX + 4;
		int y = Combat.projectedY + 4;
		session.move(x, y);
		frame();
		int top = ActorTable.menuOptionCount - 1;
		assertEquals(54, EntityRenderer.menuOpcodes[top]);
		assertTrue(label(top), label(top).startsWith("Search "));
		assertEquals(35, EntityRenderer.menuOpcodes[top - 1]);
		assertEquals(1001, EntityRenderer.menuOpcodes[top - 2]);
		session.click(x, y, true);
		assertTrue(DisplayFlags.menuOpen);
		int lineY = 4 + Magic.menuY + 31 - 5;
		session.move(4 + Magic.menuX + 10, lineY);
		session.click(4 + Magic.menuX + 10, lineY, false);
		assertEquals(2, WorldRenderer.markerState);
		String search = "object option 1 on object 0 at " + (StandInRegion.BASE_X + crateX) + ", " + (StandInRegion.BASE_Y + crateY) + " (packet 251)";
		StandInSession.tickWhile(() -> !log.toString().contains(search), 1000);
		assertTrue(log.toString(), log.toString().contains(search));
		assertTrue(log.toString().lastIndexOf("walk (packet 240)") < log.toString().indexOf(search));

		// The NPC, at half its height where it stands now, once its model is here.
		Npc npc = Bank.npcs[StandInWorld.NPC_INDEX];
		StandInSession.tickWhile(() -> npc.buildModel((byte) -126) == null, 1000);
		frame();
		NodeDeque.projectPoint(-1375023600, 100, npc.fineX, npc.fineY);
		x = TileRenderer.projectedX + 4;
		y = Combat.projectedY + 4;
		session.move(x, y);
		frame();
		top = ActorTable.menuOptionCount - 1;
		assertEquals(39, EntityRenderer.menuOpcodes[top]);
		assertTrue(label(top), label(top).startsWith("Talk-to "));
		// The wall behind the NPC (it has an option) may add its own entries: its Search over Walk
		// here, its Examine under the NPC's lowest entries.
		assertEquals(35, EntityRenderer.menuOpcodes[EntityRenderer.menuOpcodes[top - 1] == 54 ? top - 2 : top - 1]);
		int lowest = EntityRenderer.menuOpcodes[1] == 1001 ? 2 : 1;
		assertEquals(2005, EntityRenderer.menuOpcodes[lowest]);
		assertEquals(1006, EntityRenderer.menuOpcodes[lowest + 1]);
		session.click(x, y, false);
		String talk = "NPC option 1 on NPC " + StandInWorld.NPC_INDEX + " (packet 81)";
		StandInSession.tickWhile(() -> !log.toString().contains(talk), 1000);
		assertTrue(log.toString(), log.toString().contains(talk));
	}

	// An item grid of 4 by 2 slots whose items can be dragged (flag bit 28), as the side panel's
	// interface: items 1 and 0 in slots 0 and 2.
	private static ObjectDef openGrid() {
		int id = TileLoc.groupDefinitions.length;
		TileLoc.groupDefinitions = Arrays.copyOf(TileLoc.groupDefinitions, id + 1);
		Engine.groupLoaded = Arrays.copyOf(Engine.groupLoaded, id + 1);
		ObjectDef grid = new ObjectDef();
		grid.id = id << 16;
		grid.parentId = -1;
		grid.type = 2;
		grid.width = 4;
		grid.height = 2;
		grid.paddingX = 10;
		grid.paddingY = 4;
		grid.slotOffsetsX = new int[20];
		grid.slotOffsetsY = new int[20];
		grid.itemIds = new int[] { 2, 0, 1, 0, 0, 0, 0, 0 };
		grid.itemAmounts = new int[] { 1, 0, 1, 0, 0, 0, 0, 0 };
		grid.baseValue = 0x10000000;
		TileLoc.groupDefinitions[id] = new ObjectDef[] { grid };
		Engine.groupLoaded[id] = true;
		ChatMessages.sideInterface = id;
		return grid;
	}

	@Test
	public void aDragSwapsTwoSlotsAndATooShortOneIsAClick() throws Exception {
		ObjectDef grid = openGrid();
		// Slot 0 at the side panel's corner (553, 205), slot 2 two columns of 32 + 10 pixels on.
		int x = 553 + 16;
		int y = 205 + 16;
		session.move(x, y);
		frame();
		assertEquals(grid.id, Graphics2.hoveredInterface);
		assertEquals(0, Sequence.targetSlot);
		session.input.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
		client.tick();
		assertEquals(3, ColorCodes.dragType);
		assertEquals(0, CameraState.sourceSlot);
		session.input.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0L, 0, x + 84, y, 0, false));
		for (int tick = 0; tick < 6; tick++) {
			frame();
			client.tick();
		}
		assertTrue(ColorCodes.dragged);
		session.input.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x + 84, y, 1, false));
		client.tick();
		assertEquals(0, ColorCodes.dragType);
		assertArrayEquals(new int[] { 1, 0, 2, 0, 0, 0, 0, 0 }, grid.itemIds);
		String drag = "drag item from slot 0 to slot 2 of component " + (grid.id >> 16) + ":0 (packet 34)";
		StandInSession.tickWhile(() -> !log.toString().contains(drag), 1000);
		assertTrue(log.toString(), log.toString().contains(drag));

		// Pressed and let go at once: a click on the top entry (examine, packet 210), no swap.
		session.move(x, y);
		frame();
		int examines = log.toString().split("packet 210,").length;
		session.input.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
		client.tick();
		assertEquals(3, ColorCodes.dragType);
		session.input.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false));
		frame();
		client.tick();
		assertEquals(0, ColorCodes.dragType);
		assertFalse(ColorCodes.dragged);
		assertArrayEquals(new int[] { 1, 0, 2, 0, 0, 0, 0, 0 }, grid.itemIds);
		StandInSession.tickWhile(() -> log.toString().split("packet 210,").length == examines, 1000);
		assertEquals(examines + 1, log.toString().split("packet 210,").length);
	}
}

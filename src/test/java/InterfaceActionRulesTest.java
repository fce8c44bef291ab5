import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

// The rules of interface actions without a server: a spell's targets deciding which menus offer
// its cast, a scripted component's options by its flag bits, and a drag dropped on the component
// under the mouse (or on none).
public class InterfaceActionRulesTest {
	private static final int GROUP = 3;

	// These as the components of interface GROUP, loaded.
	private static void install(ObjectDef... components) {
		TileLoc.groupDefinitions = new ObjectDef[GROUP + 1][];
		Engine.groupLoaded = new boolean[GROUP + 1];
		Engine.groupLoaded[GROUP] = true;
		TileLoc.groupDefinitions[GROUP] = components;
		for (int index = 0; index < components.length; index++) {
			components[index].id = GROUP << 16 | index;
		}
	}

	private static ObjectDef component(int x, int y, int width, int height, int parent, boolean scripted) {
		ObjectDef component = new ObjectDef();
		component.x = component.baseX = x;
		component.y = component.baseY = y;
		component.width = width;
		component.height = height;
		component.parentId = parent == -1 ? -1 : GROUP << 16 | parent;
		component.scripted = scripted;
		component.type = 3;
		return component;
	}

	private static u text(String text) {
		return TextFactory.create((byte) -60, text);
	}

	// The menu of the mouse at (x, y) over interface GROUP shown at (0, 0): Cancel and the
	// components' entries.
	private static void menu(int x, int y) {
		ActorTable.menuOptionCount = 0;
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, Magic.cancelText, 0, 1107);
		SceneRenderer.handleInteractions(-1, 0, (byte) -25, 1, 190, 261, 0, x, 0, 0, TileLoc.groupDefinitions[GROUP], y);
	}

	private static int top() {
		return EntityRenderer.menuOpcodes[ActorTable.menuOptionCount - 1];
	}

	private static boolean offers(int opcode) {
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			if (EntityRenderer.menuOpcodes[line] == opcode) {
				return true;
			}
		}
		return false;
	}

	// The spell at (0, 0) chosen through its menu entry.
	private static void choose() {
		menu(10, 10);
		assertEquals(22, top());
		ActionHandler.handleAction((byte) 102, ActorTable.menuOptionCount - 1);
	}

	@Test
	public void aSpellIsOfferedOnlyOnTheTargetsItNames() {
		ObjectDef spell = component(0, 0, 40, 40, -1, false);
		spell.buttonType = 2;
		spell.targetVerb = text("Cast");
		spell.spellName = text("Fire");
		ObjectDef target = component(50, 0, 40, 40, -1, true);
		target.baseValue = 1 << 21;
		install(spell, target);
		Engine.localPlayer = new Player2();
		Player2 other = new Player2();

		// NPCs only: no cast on a player (nor the player's options while the spell waits) or on
		// the component.
		spell.baseValue = 2 << 11;
		choose();
		assertTrue(GameConstants.spellSelected);
		assertEquals(2, Config.spellTargetFlags);
		assertEquals(GROUP << 16, ActiveEntities.activeSelection);
		assertEquals("Cast", StandInChat.string(SpriteText.targetVerb));
		ActorTable.menuOptionCount = 0;
		Npc.sendPlayerMenu(other, 0, 0, 5, -401);
		assertEquals(0, ActorTable.menuOptionCount);
		menu(60, 10);
		assertFalse(offers(14));

		// Players and components: both offer the cast, the component while its flags let it be a
		// target.
		GameConstants.spellSelected = false;
		spell.baseValue = (8 | 32) << 11;
		choose();
		assertEquals(8 | 32, Config.spellTargetFlags);
		ActorTable.menuOptionCount = 0;
		Npc.sendPlayerMenu(other, 0, 0, 5, -401);
		assertEquals(16, top());
		menu(60, 10);
		assertEquals(14, top());
		target.baseValue = 0;
		menu(60, 10);
		assertFalse(offers(14));

		// With no targets the spell offers nothing to choose.
		GameConstants.spellSelected = false;
		spell.baseValue = 0;
		menu(10, 10);
		assertFalse(offers(22));
	}

	@Test
	public void aScriptedComponentOffersTheOptionsItsFlagsAllow() {
		ObjectDef box = component(0, 0, 40, 40, -1, true);
		box.name = text("Box");
		box.ops = new u[] { text("Open"), text("Shake"), text("Close") };
		// Options 0 and 2, and 5, which it has not.
		box.baseValue = 1 << 1 | 1 << 3 | 1 << 6;
		install(box);
		menu(10, 10);
		assertEquals(3, ActorTable.menuOptionCount);
		assertEquals("Close Box", StandInChat.string(ActorIndexTable.menuLabels[1]));
		assertEquals("Open Box", StandInChat.string(ActorIndexTable.menuLabels[2]));
		assertEquals(26, top());
		assertEquals(1, MapTileRenderer.menuParams3[2]);
		assertEquals(3, MapTileRenderer.menuParams3[1]);
		assertEquals(-1, Combat.menuParams1[2]);
		assertEquals(GROUP << 16, PacketHandler.menuParams2[2]);
	}

	// A press at (x, y) on the side panel's interface GROUP (at 553, 205), the mouse then at the
	// drop point with the button held for two ticks and let go; what the drag sent.
	private static byte[] drag(int x, int y, int dropX, int dropY) {
		int[] seeds = { 1, 2, 3, 4 };
		Graphics2.outBuffer.initCipher(seeds, 0);
		Graphics2.outBuffer.bufferPosition = 0;
		Panel.clickX = IconSet.mouseX = 553 + x;
		GameLoader.clickY = Layout.mouseY = 205 + y;
		GameLoader2.clickButton = 1;
		CursorState.buttonDown = 1;
		Bank.runInterfaceEvents(GROUP, 466, 553, -35, 205, 255, 1, 743);
		ClientCore.updateDrag(2);
		GameLoader2.clickButton = 0;
		IconSet.mouseX = 553 + dropX;
		Layout.mouseY = 205 + dropY;
		ClientCore.updateDrag(2);
		ClientCore.updateDrag(2);
		CursorState.buttonDown = 0;
		ClientCore.updateDrag(2);
		assertNull(ObjectDefinition2.draggedComponent);
		IsaacCipher cipher = new IsaacCipher(seeds);
		byte[] sent = Arrays.copyOf(Graphics2.outBuffer.buffer, Graphics2.outBuffer.bufferPosition);
		if (sent.length > 0) {
			assertEquals(245, sent[0] - cipher.next() & 0xff);
		}
		return sent;
	}

	private static int littleEndian(byte[] bytes, int offset) {
		return Integer.reverseBytes(new Buffer(Arrays.copyOfRange(bytes, offset, offset + 4)).readInt((byte) 127));
	}

	@Test
	public void aDragDropsOnTheComponentUnderTheMouse() {
		// A layer at (10, 80) holding two drop boxes and a draggable box bounded by the layer.
		ObjectDef area = component(10, 80, 170, 170, -1, false);
		area.type = 0;
		ObjectDef left = component(10, 110, 50, 50, 0, false);
		ObjectDef right = component(110, 110, 50, 50, 0, false);
		ObjectDef dragged = component(10, 10, 30, 30, 0, true);
		dragged.draggable = true;
		dragged.dragParent = area;
		dragged.threshold = 5;
		install(area, left, right, dragged);

		// Taken at its middle and let go over the right box: the drop names the box (child -1,
		// the dragged component, the box, child -1).
		byte[] sent = drag(10 + 10 + 15, 80 + 10 + 15, 10 + 135, 80 + 135);
		assertEquals(13, sent.length);
		assertArrayEquals(new byte[] { -1, -1 }, Arrays.copyOfRange(sent, 1, 3));
		assertEquals(dragged.id, littleEndian(sent, 3));
		assertEquals(right.id, littleEndian(sent, 7));
		assertArrayEquals(new byte[] { -1, 127 }, Arrays.copyOfRange(sent, 11, 13));
		// The hidden right box is no target, nor is the layer's empty middle: nothing is sent.
		right.hidden = true;
		assertEquals(0, drag(10 + 10 + 15, 80 + 10 + 15, 10 + 135, 80 + 135).length);
		right.hidden = false;
		assertEquals(0, drag(10 + 10 + 15, 80 + 10 + 15, 10 + 85, 80 + 40).length);
	}
}

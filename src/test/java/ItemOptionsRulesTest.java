import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// The options of an item grid's slot (SceneRenderer.handleInteractions): the grid's flags give
// the item's own actions (bit 30) and Use (bit 31), action 4's place is taken by Drop while it is
// empty, and Examine is always there; with an item selected, the grid's other slots offer the use
// on them instead. Each entry is its opcode and line, in the order added (the top last).
public class ItemOptionsRulesTest {
	private static final int BOX = 900;
	private static final int PLAIN = 901;
	private static final int OPTIONS = 1 << 30;
	private static final int USE = 1 << 31;
	private static final ObjectDef grid = new ObjectDef();
	private static String use;

	@BeforeClass
	public static void items() {
		item(BOX, "Box", "Open", "Wear", "Empty", "Inspect", "Destroy");
		item(PLAIN, "Plain");
		grid.id = 5 << 16 | 1;
		grid.type = 2;
		grid.width = 2;
		grid.height = 1;
		grid.paddingX = 10;
		grid.itemIds = new int[] { BOX + 1, PLAIN + 1 };
		grid.itemAmounts = new int[] { 1, 1 };
		grid.slotOffsetsX = new int[20];
		grid.slotOffsetsY = new int[20];
		use = string(SceneRenderer2.useLabel);
	}

	@After
	public void unselect() {
		ActiveEntities.selectionState = 0;
	}

	private static void item(int id, String name, String... actions) {
		ChunkTable item = new ChunkTable();
		item.id = id;
		item.name = TextFactory.create((byte) -60, name);
		if (actions.length > 0) {
			item.inventoryActions = new u[5];
			for (int action = 0; action < 5; action++) {
				item.inventoryActions[action] = TextFactory.create((byte) -60, actions[action]);
			}
		}
		ChunkTableCache.cache.put(item, 0, id);
	}

	private static String string(u text) {
		return new String(text.data, 0, text.length);
	}

	// The entries of the slot under the mouse, the grid's flags these.
	private static String options(int flags, int slot) {
		grid.baseValue = flags;
		ActorTable.menuOptionCount = 0;
		SceneRenderer.handleInteractions(-1, 0, (byte) -25, 1, 100, 40, 0, slot * 42 + 16, 0, 0, new ObjectDef[] { grid }, 16);
		StringBuilder entries = new StringBuilder();
		for (int line = 0; line < ActorTable.menuOptionCount; line++) {
			entries.append(line == 0 ? "" : ", ").append(EntityRenderer.menuOpcodes[line]).append(' ').append(string(ActorIndexTable.menuLabels[line]));
		}
		return entries.toString();
	}

	@Test
	public void withoutTheFlagsASlotOffersOnlyExamine() {
		assertEquals("1002 Examine @lre@Box", options(0, 0));
	}

	@Test
	public void theFlagsGiveTheItemsActionsAndUseWithDropForAnEmptyAction4() {
		assertEquals("31 Destroy @lre@Box, 47 Inspect @lre@Box, 57 Empty @lre@Box, 36 Wear @lre@Box, 18 Open @lre@Box, 1002 Examine @lre@Box", options(OPTIONS, 0));
		assertEquals("29 " + use + " @lre@Box, 1002 Examine @lre@Box", options(USE, 0));
		assertEquals("31 Drop @lre@Plain, 29 " + use + " @lre@Plain, 1002 Examine @lre@Plain", options(OPTIONS | USE, 1));
	}

	@Test
	public void withAnItemSelectedTheOtherSlotsOfferTheUseOnThem() {
		ActiveEntities.selectionState = 1;
		ChunkTable.selectedItemId = grid.id;
		ObjectDefinition.selectedItemSlot = 0;
		MidiSynth.selectedItemText = TextFactory.create((byte) -60, "Box");
		assertEquals("", options(OPTIONS | USE, 0));
		assertEquals("52 " + use + " Box" + string(NodeDeque.promptLabel) + "Plain", options(OPTIONS | USE, 1));
	}
}

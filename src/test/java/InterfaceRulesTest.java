import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The rules of components and scripts without a server: the CS1 conditions' comparators, a few
// groups of script instructions (arithmetic, branching, text, varps and varbits) run by the
// script machine, and the bit ranges of varbits.
public class InterfaceRulesTest {
	private static final int VARP = 7;

	// A component whose one condition reads varp VARP and compares it by comparator with value.
	private static ObjectDef condition(int comparator, int value) {
		ObjectDef component = new ObjectDef();
		component.scripts = new int[][] { { 5, VARP, 0 } };
		component.comparators = new int[] { comparator };
		component.values = new int[] { value };
		return component;
	}

	private static boolean activeAt(int varp, ObjectDef component) {
		MapTileRenderer.settings[VARP] = varp;
		return InterfaceDrawer.isActive(component);
	}

	@Test
	public void theComparatorsCompareTheScriptsValueWithTheComponentsValue() {
		ObjectDef equal = condition(1, 5);
		assertTrue(activeAt(5, equal));
		assertFalse(activeAt(4, equal));
		ObjectDef atLeast = condition(2, 5);
		assertTrue(activeAt(5, atLeast));
		assertTrue(activeAt(6, atLeast));
		assertFalse(activeAt(4, atLeast));
		ObjectDef atMost = condition(3, 5);
		assertTrue(activeAt(5, atMost));
		assertTrue(activeAt(4, atMost));
		assertFalse(activeAt(6, atMost));
		ObjectDef notEqual = condition(4, 5);
		assertTrue(activeAt(4, notEqual));
		assertFalse(activeAt(5, notEqual));
	}

	@Test
	public void aComponentIsActiveOnlyWhenEveryConditionHolds() {
		ObjectDef component = new ObjectDef();
		assertFalse(InterfaceDrawer.isActive(component));
		component.scripts = new int[][] { { 5, VARP, 0 }, { 20, 3, 0 } };
		component.comparators = new int[] { 2, 1 };
		component.values = new int[] { 10, 3 };
		assertTrue(activeAt(12, component));
		assertFalse(activeAt(9, component));
		component.values[1] = 4;
		assertFalse(activeAt(12, component));
	}

	// Script id made of (opcode, operand) pairs, kept where Animation.getScript finds it, then run
	// with component as the current one.
	private static void run(int id, ObjectDef component, Object... code) {
		Graphics2 script = new Graphics2();
		script.scriptId = id;
		script.intLocalCount = 2;
		script.opcodes = new int[code.length / 2];
		script.intOperands = new int[code.length / 2];
		script.stringOperands = new u[code.length / 2];
		for (int pc = 0; pc < script.opcodes.length; pc++) {
			script.opcodes[pc] = (Integer) code[2 * pc];
			if (code[2 * pc + 1] instanceof String) {
				script.stringOperands[pc] = TextFactory.create((byte) -60, (String) code[2 * pc + 1]);
			} else {
				script.intOperands[pc] = (Integer) code[2 * pc + 1];
			}
		}
		Animation.scripts.put(script, 0, id);
		Colors.current = component;
		SampleResampler.runScript(component, new Object[] { id }, 0, 0, null, -2147483645, 0);
	}

	@Test
	public void arithmeticWorksOnTheIntStack() {
		// (7 + 5) * 3 - 10 / 4, then 17 % 5 and 2 to the 10th, into varps 20 to 22.
		run(1000, null, 0, 7, 0, 5, 4000, 0, 0, 3, 4002, 0, 0, 10, 0, 4, 4003, 0, 4001, 0, 2, 20,
				0, 17, 0, 5, 4011, 0, 2, 21, 0, 2, 0, 10, 4012, 0, 2, 22, 21, 0);
		assertEquals(34, MapTileRenderer.settings[20]);
		assertEquals(2, MapTileRenderer.settings[21]);
		assertEquals(1024, MapTileRenderer.settings[22]);
	}

	@Test
	public void branchesJumpByTheirOffsetWhenTheComparisonHolds() {
		// A loop: local 0 counts up from 0 while it is below 5, adding 3 to local 1 each time;
		// then local 1 into varp 23. The jumps land after pc + offset.
		run(1001, null, 0, 0, 34, 0, 0, 0, 34, 1,
				33, 0, 0, 5, 32, 9,
				33, 1, 0, 3, 4000, 0, 34, 1,
				33, 0, 0, 1, 4000, 0, 34, 0, 6, -12,
				33, 1, 2, 23, 21, 0);
		assertEquals(15, MapTileRenderer.settings[23]);
		// Opcode 8 jumps when the two are equal and 7 when they differ: both skip their store
		// here; 8 on 1 and 2 falls through to the store into varp 26.
		MapTileRenderer.settings[24] = 9;
		MapTileRenderer.settings[25] = 9;
		run(1002, null, 0, 4, 0, 4, 8, 2, 0, 1, 2, 24, 0, 4, 0, 5, 7, 2, 0, 2, 2, 25,
				0, 1, 0, 2, 8, 2, 0, 3, 2, 26, 21, 0);
		assertEquals(9, MapTileRenderer.settings[24]);
		assertEquals(9, MapTileRenderer.settings[25]);
		assertEquals(3, MapTileRenderer.settings[26]);
	}

	@Test
	public void textsJoinAndBecomeTheComponentsText() {
		ObjectDef component = new ObjectDef();
		// "Level " joined with 42 (4100), then with "!" (37 joins the top two), set as the
		// component's text (1112).
		run(1003, component, 3, "Level ", 0, 42, 4100, 0, 3, "!", 37, 2, 1112, 0, 21, 0);
		assertEquals("Level 42!", StandInChat.string(component.text));
	}

	@Test
	public void varpsAndVarbitsAreReadAndWritten() {
		FlagDefinition varbit = new FlagDefinition();
		varbit.flagIndex = 30;
		varbit.lowBit = 4;
		varbit.highBit = 7;
		FlagDefinition.cache.put(varbit, 0, 9);
		MapTileRenderer.settings[30] = 0x10f;
		// Varp 31 = varp 30 + 1; varbit 9 = 6; varbit 9 into varp 32.
		run(1004, null, 1, 30, 0, 1, 4000, 0, 2, 31, 0, 6, 27, 9, 25, 9, 2, 32, 21, 0);
		assertEquals(0x110, MapTileRenderer.settings[31]);
		assertEquals(0x16f, MapTileRenderer.settings[30]);
		assertEquals(6, MapTileRenderer.settings[32]);
	}

	@Test
	public void aVarbitIsItsBitsOfItsVarp() {
		FlagDefinition low = new FlagDefinition();
		low.flagIndex = 40;
		low.lowBit = 0;
		low.highBit = 0;
		FlagDefinition.cache.put(low, 0, 10);
		FlagDefinition high = new FlagDefinition();
		high.flagIndex = 40;
		high.lowBit = 28;
		high.highBit = 31;
		FlagDefinition.cache.put(high, 0, 11);
		MapTileRenderer.settings[40] = 0;
		ChunkTable.setVarbit(10, 1, true);
		ChunkTable.setVarbit(11, 15, true);
		assertEquals(0xf0000001, MapTileRenderer.settings[40]);
		assertEquals(1, u.tileFlagAt(10, 57));
		assertEquals(15, u.tileFlagAt(11, 57));
		// A value wider than the bits is written as 0; the other bits stay.
		ChunkTable.setVarbit(11, 16, true);
		assertEquals(1, MapTileRenderer.settings[40]);
		ChunkTable.setVarbit(10, 0, true);
		assertEquals(0, u.tileFlagAt(10, 57));
	}

	@Test
	public void theEventPassRunsTheLoadHoverLeaveAndClickScripts() {
		TileLoc.groupDefinitions = new ObjectDef[8][];
		Engine.groupLoaded = new boolean[8];
		Engine.groupLoaded[5] = true;
		ObjectDef component = new ObjectDef();
		component.id = 5 << 16;
		component.type = 3;
		component.x = 10;
		component.y = 10;
		component.width = 20;
		component.height = 20;
		component.loadScript = new Object[] { 2000 };
		component.handler1401 = new Object[] { 2001 };
		component.handler1402 = new Object[] { 2002 };
		// The click script's argument is the mouse's x in the component.
		component.handler1400 = new Object[] { 2003, -2147483647 };
		TileLoc.groupDefinitions[5] = new ObjectDef[] { component };
		for (int id = 2000; id < 2003; id++) {
			run(id, null, 0, 1, 2, id - 1950, 21, 0);
		}
		run(2003, null, 33, 0, 2, 53, 21, 0);
		// run ran each once; the varps start again from 0.
		for (int varp = 50; varp < 54; varp++) {
			MapTileRenderer.settings[varp] = 0;
		}
		IconSet.mouseX = 0;
		Layout.mouseY = 0;
		// The load pass runs the load script once.
		Bank.runInterfaceEvents(5, 0, 100, 34, 100, 255, 0, 0);
		assertEquals(1, MapTileRenderer.settings[50]);
		MapTileRenderer.settings[50] = 0;
		Bank.runInterfaceEvents(5, 0, 100, 34, 100, 255, 0, 0);
		assertEquals(0, MapTileRenderer.settings[50]);
		// The mouse pass: over the component, then away from it, then a click on it.
		IconSet.mouseX = 115;
		Layout.mouseY = 115;
		Bank.runInterfaceEvents(5, 0, 100, -35, 100, 255, 0, 0);
		assertEquals(1, MapTileRenderer.settings[51]);
		assertEquals(0, MapTileRenderer.settings[52]);
		IconSet.mouseX = 0;
		Bank.runInterfaceEvents(5, 0, 100, -35, 100, 255, 0, 0);
		assertEquals(1, MapTileRenderer.settings[52]);
		GameLoader2.clickButton = 1;
		Panel.clickX = 115;
		GameLoader.clickY = 118;
		IconSet.mouseX = 115;
		Bank.runInterfaceEvents(5, 0, 100, -35, 100, 255, 0, 0);
		GameLoader2.clickButton = 0;
		assertEquals(5, MapTileRenderer.settings[53]);
	}
}

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in, which sends inventory 93 and opens its interface: the total text's
// load script shows the total of item 0 in the inventory (script opcode 3303), and a script reads
// a slot's item and amount (3301, 3302). A walk makes the stand-in send another amount, and the
// load script runs again and shows it.
public class InventoryScriptTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(49021, 49022);
		session.start(new Canvas());
		session.logIn();
		StandInSession.tickWhile(() -> Mark.gameState != 30 || Tag.gameInterface == -1 || Engine.localPlayer == null, 3000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	private static String text(ObjectDef component) {
		return StandInChat.string(component.text);
	}

	@Test
	public void theLoadScriptShowsTheInventorysTotalAndRunsAgainWhenItChanges() throws Exception {
		ObjectDef total = GameLoader2.getCachedEntry(-98, StandInInterfaces.VIEW << 16 | StandInInterfaces.TOTAL_TEXT);
		StandInSession.tickWhile(() -> !text(total).equals(String.valueOf(StandInInterfaces.AMOUNT)), 1000);
		assertEquals(String.valueOf(StandInInterfaces.AMOUNT), text(total));
		// Slot 1's item (3301) and amount (3302), left on the int stack.
		Graphics2 script = new Graphics2();
		script.opcodes = new int[] { 0, 0, 3301, 0, 0, 3302, 21 };
		script.intOperands = new int[] { StandInInterfaces.INVENTORY, 1, 0, StandInInterfaces.INVENTORY, 1, 0, 0 };
		script.stringOperands = new u[7];
		Animation.scripts.put(script, 0, 999);
		SampleResampler.runScript(total, new Object[] { 999 }, 0, 0, null, -2147483645, 0);
		assertEquals(0, SpriteText.intStack[0]);
		assertEquals(StandInInterfaces.AMOUNT, SpriteText.intStack[1]);

		WalkRequest.targetX = StandInWorld.CENTRE - 2;
		WalkRequest.targetY = StandInWorld.CENTRE;
		StandInSession.tickWhile(() -> !text(total).equals(String.valueOf(StandInInterfaces.WALKED_AMOUNT)), 1000);
		assertEquals(String.valueOf(StandInInterfaces.WALKED_AMOUNT), text(total));
	}
}

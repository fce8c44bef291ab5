/*
 * Builds components with a single script and runs the client's evaluators on them, reading results
 * from the return value, the string stack and the int stack.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

// The rules the stats and the script texts rest on: the experience table and the level it gives,
// the total level of the counted stats, a script's date text and the order texts compare in, and
// a sprite widened for its outline.
public class StatsRulesTest {
	private static ObjectDef scripted(int[] script) {
		ObjectDef component = new ObjectDef();
		component.scripts = new int[][] { script };
		return component;
	}

	private static u text(String value) {
		return TextFactory.create((byte) -60, value);
	}

	@Test
	public void theExperienceTableGivesTheLevelAndTheNextLevelsExperience() {
		// thresholds[n] is where level n + 2 begins: index 0 starts level 2 and index 48 starts
		// level 50. Anything larger stops at 99.
		assertEquals(1, ObjectModel.levelFor(0));
		assertEquals(1, ObjectModel.levelFor(ObjectModel.thresholds[0] - 1));
		assertEquals(2, ObjectModel.levelFor(ObjectModel.thresholds[0]));
		assertEquals(50, ObjectModel.levelFor(ObjectModel.thresholds[48]));
		assertEquals(99, ObjectModel.levelFor(Integer.MAX_VALUE));
		for (int level = 1; level < ObjectModel.thresholds.length; level++) {
			assertEquals(true, ObjectModel.thresholds[level] > ObjectModel.thresholds[level - 1]);
		}
		// With stat 3's base level at 7, the script returns thresholds[6], where level 8 begins.
		Shades.baseValues[3] = 7;
		assertEquals(ObjectModel.thresholds[6], MidiSynth.evalScript(scripted(new int[] { 6, 3, 0 }), 0, -16647));
	}

	@Test
	public void theTotalCountsTheFlaggedStatsOnly() {
		// baseValues is static and another test sets stat 3, so it is cleared first.
		Arrays.fill(Shades.baseValues, 0);
		Shades.baseValues[0] = 5;
		Shades.baseValues[20] = 7;
		Shades.baseValues[21] = 9;
		// 5 + 7 = 12, so stats 0 and 20 count and stat 21's 9 does not.
		assertEquals(12, MidiSynth.evalScript(scripted(new int[] { 9, 0 }), 0, -16647));
	}

	@Test
	public void theDateTextAndTheOrderOfTexts() {
		// The date text follows the calendar's zone; fixing it to UTC gives the same text on any
		// machine.
		Clock.calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		Graphics2 script = new Graphics2();
		script.opcodes = new int[] { 0, 4104, 0, 4104, 3, 3, 4107, 3, 3, 4107, 3, 3, 4107, 21 };
		script.intOperands = new int[14];
		script.intOperands[2] = 366;
		script.stringOperands = new u[] { null, null, null, null, text("apple"), text("Banana"), null, text("Apple"), text("apple"), null, text("b"), text("a"), null, null };
		Animation.scripts.put(script, 0, 998);
		SampleResampler.runScript(new ObjectDef(), new Object[] { 998 }, 0, 0, null, -2147483645, 0);
		assertEquals("27-Feb-2002", new String(TextFactory.stringStack[0].data, 0, TextFactory.stringStack[0].length, StandardCharsets.ISO_8859_1));
		assertEquals("28-Feb-2003", new String(TextFactory.stringStack[1].data, 0, TextFactory.stringStack[1].length, StandardCharsets.ISO_8859_1));
		// The three comparisons give -1, -1 and 1. "apple" comes before "Banana" regardless of
		// case, "Apple" before "apple" when only case differs, and "b" after "a".
		assertArrayEquals(new int[] { -1, -1, 1 }, Arrays.copyOf(SpriteText.intStack, 3));
	}

	@Test
	public void anOutlinedSpriteIsWidenedByItsBorder() {
		Sprite sprite = new Sprite(2, 1);
		sprite.pixels = new int[] { 5, 6 };
		sprite.offsetX = 3;
		// outline(1) adds a one-pixel border, so 2 by 1 grows to 4 by 3 and both offsets move back
		// one. outlineColour paints 1 on border pixels that touch a filled one edge to edge and
		// leaves the corners 0.
		sprite.outline(1);
		sprite.outlineColour(1);
		assertEquals(4, sprite.width);
		assertEquals(3, sprite.height);
		assertEquals(2, sprite.offsetX);
		assertEquals(-1, sprite.offsetY);
		assertArrayEquals(new int[] { 0, 1, 1, 0, 1, 5, 6, 1, 0, 1, 1, 0 }, sprite.pixels);
	}
}

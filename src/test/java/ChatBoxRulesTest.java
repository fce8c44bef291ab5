/*
 * Each test starts from static state reset by setUp. A fixed codec is installed, queued keys are
 * drained, and the outgoing buffer and a local IsaacCipher get the same seeds so the test can read
 * the encrypted opcode. The chat text, dialog, prompt, local player and rank are reset as well.
 * type queues a whole line and lets processInput handle it, while pressed sends one real key event
 * through InputHandler and reads back the chat text. The draw helper renders into a fresh 100×100
 * raster, so two drawings can be compared pixel for pixel.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

// The chat box's rules without a server: a staff account's ring of 20 lines brought back by page
// up and down, and the effect prefixes choosing the overhead effect that moves the text.
public class ChatBoxRulesTest {
	private final Canvas canvas = new Canvas();
	private final InputHandler input = new InputHandler();
	private IsaacCipher cipher;

	@Before
	public void setUp() {
		// Every one of the 256 entries has length 8 in the installed ByteCodec.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		Codecs.install(new ByteCodec(lengths), false);
		// pollKey is called until it returns false, emptying any keys left from an earlier test.
		while (Keyboard.pollKey(126)) {
		}
		// The same seeds go to the buffer's cipher and to the test's own, so both produce the same
		// sequence of values.
		int[] seeds = { 1, 2, 3, 4 };
		Graphics2.outBuffer.initCipher(seeds, 0);
		// Position 0 makes the next packet start at index 0, where the tests read it.
		Graphics2.outBuffer.bufferPosition = 0;
		cipher = new IsaacCipher(seeds);
		InputBuffers.chatText = BufferedFile.emptyText;
		ActionHandler.dialogOpen = false;
		PromptState.promptMode = 0;
		Engine.localPlayer = new Player2();
		Account.rank = 0;
	}

	private static void type(String line) {
		for (char c : line.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		// Key code 84 is queued after the characters, and processInput then handles all of them in
		// one call.
		Keyboard.queueKey(84, 0);
		BackgroundLoader.processInput((byte) 95);
	}

	private String pressed(int key) {
		input.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED));
		BackgroundLoader.processInput((byte) 95);
		// ISO-8859-1 maps each byte to one char, so the string has exactly length characters.
		return new String(InputBuffers.chatText.data, 0, InputBuffers.chatText.length, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void pageUpAndDownWalkTheRingOfTwentyLines() {
		// Rank 2 gives the staff account that the ring of lines needs; setUp restores rank 0.
		Account.rank = 2;
		// Clearing the history and its index makes the ring's contents independent of earlier
		// tests.
		Arrays.fill(LruCache.chatHistory, null);
		WorldLoader.baseIndex = 0;
		// Typing 21 lines into a ring of 20 makes the last line overwrite the first one's slot.
		for (int line = 1; line <= 21; line++) {
			type("line " + line);
		}
		// The 21st line took the first's place; the one before it is at the ring's end.
		assertEquals("line 21", pressed(KeyEvent.VK_PAGE_UP));
		assertEquals("line 20", pressed(KeyEvent.VK_PAGE_UP));
		assertEquals("line 21", pressed(KeyEvent.VK_PAGE_DOWN));
		assertEquals("", pressed(KeyEvent.VK_PAGE_DOWN));
	}

	// A glyph of one lit pixel a character, two wide.
	private static Canvas2 font() {
		// The same pixel array fills every one of the 256 entries, so all glyphs share it.
		int[] two = new int[256];
		Arrays.fill(two, 2);
		int[] one = new int[256];
		Arrays.fill(one, 1);
		byte[][] pixels = new byte[256][];
		Arrays.fill(pixels, new byte[] { 1, 0 });
		return new Canvas2(new int[256], one, two, new int[256], pixels);
	}

	private static int[] draw(java.util.function.Consumer<Canvas2> drawing) {
		// A new raster on each call keeps earlier drawings out of the comparison.
		int[] raster = new int[100 * 100];
		Canvas3.setTarget(raster, 100, 100);
		drawing.accept(font());
		return raster;
	}

	@Test
	public void theEffectPrefixesChooseEffectsThatMoveTheText() {
		String[] prefixes = { "wave:", "wave2:", "shake:" };
		// effect runs from 1 to 3, so prefixes[effect - 1] picks the prefix whose number the
		// packet should carry.
		for (int effect = 1; effect <= 3; effect++) {
			type(prefixes[effect - 1] + "hello");
			// Because & binds after -, this computes (byte - next) & 0xff, removing the cipher's
			// value to recover opcode 62.
			assertEquals(62, Graphics2.outBuffer.buffer[0] - cipher.next() & 0xff);
			// Byte 3 of the packet carries the effect number, which follows the order of the
			// prefixes.
			assertEquals(effect, Graphics2.outBuffer.buffer[3]);
			// Only the position is reset; the cipher advances once per packet on both sides, so
			// they stay in step.
			Graphics2.outBuffer.bufferPosition = 0;
		}
		u text = TextFactory.create((byte) -60, "hello");
		int[] plain = draw(font -> font.drawCentered(text, 50, 50, 1));
		int[] wave = draw(font -> font.drawWave(text, 50, 50, 1, 0));
		assertFalse(Arrays.equals(plain, wave));
		// The last argument changes the wave's pixels (0 against 7), so the wave's shape depends
		// on it.
		assertFalse(Arrays.equals(wave, draw(font -> font.drawWave(text, 50, 50, 1, 7))));
		int[] wave2 = draw(font -> font.drawWave2(text, 50, 50, 1, 0));
		assertFalse(Arrays.equals(wave2, draw(font -> font.drawWave2(text, 50, 50, 1, 7))));
		// The two waves draw different pixels from the same text, so they are separate effects.
		assertFalse(Arrays.equals(wave, wave2));
		// Shake with 0 as its last argument moves the text, while 50 (checked next) leaves it
		// plain.
		assertFalse(Arrays.equals(plain, draw(font -> font.drawShake(text, 50, 50, 1, 3, 0))));
		// The shake calms down as the line gets older.
		assertArrayEquals(plain, draw(font -> font.drawShake(text, 50, 50, 1, 3, 50)));
	}
}

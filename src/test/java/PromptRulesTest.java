import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

// The chat box's prompts without a server: what each mode takes from the keys and what its Enter
// sends (an amount of digits as an int, a name as its long, a text with its size), and an empty
// prompt that Enter closes without sending.
public class PromptRulesTest {
	private IsaacCipher cipher;

	@Before
	public void setUp() {
		while (Keyboard.pollKey(126)) {
		}
		int[] seeds = { 1, 2, 3, 4 };
		Graphics2.outBuffer.initCipher(seeds, 0);
		Graphics2.outBuffer.bufferPosition = 0;
		cipher = new IsaacCipher(seeds);
		ActionHandler.dialogOpen = false;
		InputBuffers.promptText = BufferedFile.emptyText;
	}

	// Opens the prompt of the mode and types the keys; Enter after them where asked.
	private static String type(int mode, String keys, boolean enter) {
		PromptState.promptMode = mode;
		for (char c : keys.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		if (enter) {
			Keyboard.queueKey(84, 0);
		}
		BackgroundLoader.processInput((byte) 95);
		return new String(InputBuffers.promptText.data, 0, InputBuffers.promptText.length, StandardCharsets.ISO_8859_1);
	}

	private Buffer sent(int opcode) {
		Buffer out = new Buffer(Graphics2.outBuffer.buffer);
		assertEquals(opcode, Graphics2.outBuffer.buffer[0] - cipher.next() & 0xff);
		out.bufferPosition = 1;
		return out;
	}

	@Test
	public void anAmountTakesTenDigitsAndNoLettersAndEmptyItSendsNothing() {
		assertEquals("1234567890", type(1, "1a2b34567890123", false));
		type(1, "", true);
		assertEquals(0, PromptState.promptMode);
		assertEquals(1234567890, sent(203).readInt((byte) 127));

		Graphics2.outBuffer.bufferPosition = 0;
		InputBuffers.promptText = BufferedFile.emptyText;
		assertEquals("", type(1, "abc", true));
		assertEquals(0, PromptState.promptMode);
		assertEquals(0, Graphics2.outBuffer.bufferPosition);
	}

	@Test
	public void aNameTakesTwelveCharactersAndATextEighty() {
		assertEquals("Bob Smith th", type(2, "Bob! Smith the third", true));
		assertEquals(TextFactory.create((byte) -60, "Bob Smith th").nameToLong(-22243), sent(156).readLong(0));

		Graphics2.outBuffer.bufferPosition = 0;
		InputBuffers.promptText = BufferedFile.emptyText;
		String text = "x".repeat(90);
		type(4, text, true);
		Buffer out = sent(108);
		assertEquals(81, out.readUnsignedByte(0));
		assertEquals(text.substring(0, 80), StandInChat.string(out.readString(-122)));
	}
}

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

// The chat rules without a server: the text coder both ways, a typed line sent as public chat or
// as a command, and the friend and ignore lists' limits. The packets are read back from the
// outgoing buffer through a cipher with the same seeds.
public class ChatRulesTest {
	private IsaacCipher cipher;

	@Before
	public void setUp() {
		Codecs.install(new ByteCodec(codeLengths()), false);
		clearSent();
		while (Keyboard.pollKey(126)) {
		}
		InputBuffers.chatText = BufferedFile.emptyText;
		ActionHandler.dialogOpen = false;
		PromptState.promptMode = 0;
		Account.rank = 0;
		Config.friendCount = 0;
		ObjectDefinition2.ignoreCount = 0;
		ActionHandler.mode = 0;
		Arrays.fill(Logger.messages, null);
		Engine.localPlayer = new Player2();
		Engine.localPlayer.displayName = text("Player");
	}

	// Code lengths that are not all alike: 4 bits for 'e' and the space, 6 for the other small
	// letters, 10 for every other byte (the lengths' Kraft sum stays below 1).
	private static byte[] codeLengths() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 10);
		for (int c = 'a'; c <= 'z'; c++) {
			lengths[c] = 6;
		}
		lengths['e'] = 4;
		lengths[' '] = 4;
		return lengths;
	}

	private static u text(String value) {
		return TextFactory.create((byte) -60, value);
	}

	private static String string(u value) {
		return new String(value.data, 0, value.length, StandardCharsets.ISO_8859_1);
	}

	private static void type(String line) {
		for (char c : line.toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
	}

	// The next packet in the outgoing buffer: its opcode (through the cipher) and its payload,
	// with the size byte for the variable ones.
	private Buffer nextPacket(Buffer out, int expectedOpcode, boolean sized) {
		int opcode = out.buffer[out.bufferPosition++] - cipher.next() & 0xff;
		assertEquals(expectedOpcode, opcode);
		int size = sized ? out.readUnsignedByte(0) : 8;
		byte[] payload = Arrays.copyOfRange(out.buffer, out.bufferPosition, out.bufferPosition + size);
		out.bufferPosition += size;
		return new Buffer(payload);
	}

	// An empty outgoing buffer, with the cipher started again on both sides.
	private void clearSent() {
		int[] seeds = { 1, 2, 3, 4 };
		Graphics2.outBuffer.initCipher(seeds, 0);
		Graphics2.outBuffer.bufferPosition = 0;
		cipher = new IsaacCipher(seeds);
	}

	private Buffer sent() {
		return new Buffer(Arrays.copyOf(Graphics2.outBuffer.buffer, Graphics2.outBuffer.bufferPosition));
	}

	@Test
	public void theCoderGivesBackMixedCaseAndPunctuation() {
		u line = text("Hello, World! It's 5 o'clock: TIME to go?");
		Buffer buffer = new Buffer(new byte[100]);
		int written = SceneRenderer3.writeEncodedText(-101, line, buffer);
		assertEquals(buffer.bufferPosition, written);
		assertTrue(written < line.length);
		buffer.bufferPosition = 0;
		u decoded = TileScene.readChunk(buffer, 80, 128);
		assertEquals(string(line), string(decoded));
		assertEquals(written, buffer.bufferPosition);
	}

	@Test
	public void aTypedLineIsSentAsPublicChatThatDecodesToIt() {
		type("Red:wave:Hello, World! It's me.");
		BackgroundLoader.processInput((byte) 95);
		Buffer packet = nextPacket(sent(), 62, true);
		assertEquals(1, packet.readUnsignedByte(0));
		assertEquals(1, packet.readUnsignedByte(0));
		assertEquals("Hello, World! It's me.", string(TileScene.readChunk(packet, 80, 128)));
		assertEquals(packet.buffer.length, packet.bufferPosition);
		assertEquals(0, InputBuffers.chatText.length);
	}

	@Test
	public void aLineWithTheCommandPrefixIsSentAsACommandOnly() {
		type("::tele 3200 3200");
		BackgroundLoader.processInput((byte) 95);
		Buffer out = sent();
		Buffer packet = nextPacket(out, 252, true);
		assertEquals("tele 3200 3200", string(packet.readString(-122)));
		assertEquals(out.buffer.length, out.bufferPosition);

		type(":not a command");
		BackgroundLoader.processInput((byte) 95);
		assertEquals(62, sent().buffer[out.bufferPosition] - cipher.next() & 0xff);
	}

	@Test
	public void aFullFriendListRefusesOneMore() {
		for (int i = 0; i < 100; i++) {
			GameConstants.friendHashes[i] = text("friend" + i).nameToLong(-22243);
		}
		Config.friendCount = 100;
		ActionHandler.addFriend(2, text("bob").nameToLong(-22243));
		assertEquals(100, Config.friendCount);
		assertEquals(0, Graphics2.outBuffer.bufferPosition);
		assertEquals(string(ObjectDefLoader.listFullText), string(Logger.messages[0]));

		// A member's list holds 200.
		ActionHandler.mode = 1;
		ActionHandler.addFriend(2, text("bob").nameToLong(-22243));
		assertEquals(101, Config.friendCount);
		assertEquals("Bob", string(NodeDeque.names[100]));
		assertEquals(text("bob").nameToLong(-22243), nextPacket(sent(), 174, false).readLong(0));
	}

	@Test
	public void ignoringAFriendIsRefused() {
		long bob = text("bob").nameToLong(-22243);
		ActionHandler.addFriend(2, bob);
		assertEquals(1, Config.friendCount);
		clearSent();

		Session.addListEntry(bob, (byte) 98);
		assertEquals(0, ObjectDefinition2.ignoreCount);
		assertEquals(0, Graphics2.outBuffer.bufferPosition);
		assertEquals(string(NodeDeque.selectedLabel) + "Bob" + string(u.textThree), string(Logger.messages[0]));

		long eve = text("eve").nameToLong(-22243);
		Session.addListEntry(eve, (byte) 98);
		assertEquals(1, ObjectDefinition2.ignoreCount);
		assertEquals(eve, ItemCount.ignoreHashes[0]);
		assertEquals(eve, nextPacket(sent(), 57, false).readLong(0));
		ListActions.removeListEntry(eve, 114);
		assertEquals(0, ObjectDefinition2.ignoreCount);
		assertNotEquals(0, Graphics2.outBuffer.bufferPosition);
	}

	// A text measured from an offset measures the bytes after it; an appended text equals an
	// interned one of the same bytes.
	@Test
	public void textsMeasureFromAnOffsetAndCompareAfterAnAppend() {
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		assertEquals(metrics.stringWidth("cd"), text("abcd").stringWidth(metrics, 2));

		u appended = text("ab").append(text("cd"), 5);
		assertTrue(appended.contentEquals(text("abcd").intern((byte) 100), (byte) 100));
	}

	@Test
	public void aLineGoesToTheHistoryNewestFirst() {
		Background.showMessage(0, BufferedFile.emptyText, (byte) 96, text("first"));
		Background.showMessage(2, text("Bob"), (byte) 96, text("second"));
		assertArrayEquals(new String[] { "second", "first" }, new String[] { string(Logger.messages[0]), string(Logger.messages[1]) });
		assertEquals(2, AngleIndex.messageTypes[0]);
		assertEquals("Bob", string(ModelCache.messageNames[0]));
		assertEquals(0, AngleIndex.messageTypes[1]);
	}
}

/**
 * What the stand-in server (not the real server) gives the chat box's settings strip and its
 * message: the strip's back (SpriteText.backBottomName), the strip's size, one plain colour, so
 * that a user sees where the strip is drawn; and, on the command ::message, the chat box's
 * message packet (Input.CHAT_BOX_MESSAGE, a text ended by a 0), logged. The chat modes the client
 * reports (37) are logged by StandInChat.
 */
final class StandInChatBox {
	static final String COMMAND = "message";
	static final String MESSAGE = "A message from the stand-in server in the chat box, long enough to take two lines there.";
	static final int STRIP_COLOUR = 0x30508a;

	// The strip's back: 496 x 50, every pixel STRIP_COLOUR.
	static byte[] stripBack() {
		byte[] pixels = new byte[496 * 50];
		java.util.Arrays.fill(pixels, (byte) 1);
		return StandInCache.spriteFile(1, 496, 50, new int[] { STRIP_COLOUR }, pixels);
	}

	// The message packet's payload, logged.
	static byte[] message() {
		Buffer buffer = new Buffer(new byte[MESSAGE.length() + 1]);
		buffer.writeBuffer(TextFactory.create((byte) -60, MESSAGE), 255);
		StandInServer.log("sent chat box message: " + MESSAGE);
		return buffer.buffer;
	}
}

/**
 * Holds the public chat mode set by readChatModes, and two prefix texts.
 */
final class ChatSettings {
	static u effectAltPrefix2 = TextFactory.create((byte) -60, "welle2:");
	static u effectPrefix2 = TextFactory.create((byte) -60, "wave2:");
	static int publicChatMode;
}

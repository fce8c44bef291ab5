/**
 * Builds byte texts from Java string literals. It also holds assorted shared state: texts, an
 * archive, a screen buffer, world button sprites and the script machine's text stack.
 */
final class TextFactory {
	static CacheArchive archive;
	static u captionText;
	static u headingText;
	static u hintText;
	static int j;
	static int l;
	static u labelText;
	static int fadeStep;
	static ScreenBuffer mapBottomBuffer;
	static u noticeText;
	static u promptText;
	static int sentCount;
	// The script machine's (SampleResampler.runScript) text stack.
	static u[] stringStack = new u[1000];
	static u titleText;
	static Sprite[] worldButtons;

	/**
	 * Keeps only the low byte of each char. For example, 'é' (0xE9) stays 0xE9, but a char of
	 * 0x100 would become 0.
	 */
	static u create(byte check, String literal) {
		u text = new u();
		text.length = literal.length();
		text.data = new byte[text.length];
		for (int i = 0; i < text.length; i++) {
			text.data[i] = (byte) literal.charAt(i);
		}
		return text;
	}
}

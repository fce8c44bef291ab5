final class GameState {
	static u plusSign = TextFactory.create((byte) -60, "+");

	// A number as text, with a + before a positive one when signed is set.
	static u formatNumber(int value, boolean signed, byte guard) {
		u text = FontLookup.formatNumber(-1, value);
		if (signed && value > 0) {
			return TextUtil.join(2, new u[] { plusSign, text });
		}
		return text;
	}
}

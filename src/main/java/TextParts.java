final class TextParts {
	static u colonZeroText;
	static u itemColor;
	static u separator = TextFactory.create((byte) -60, " ");
	static u shortSuffix;
}

final class TextParts {
	static u colonZeroText;
	static u itemColor;
	static u separator;
	static u shortSuffix;
}

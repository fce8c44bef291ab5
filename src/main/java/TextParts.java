/**
 * Holds the texts ":0" and a single space, plus an unset suffix.
 */
final class TextParts {
	static u colonZeroText = TextFactory.create((byte) -60, ":0");
	static u separator = TextFactory.create((byte) -60, " ");
	static u shortSuffix;
}

/**
 * Holds one shared static text reading "hidden", with no methods.
 */
final class OptionTexts {
	static u nullOption = TextFactory.create((byte) -60, "hidden");
}

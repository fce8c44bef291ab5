/**
 * Holds the prefixes "slide:" and "gleiten:" as two shared static texts.
 */
final class EffectNames {
	static u effectAltPrefix5 = TextFactory.create((byte) -60, "gleiten:");
	static u effectPrefix5 = TextFactory.create((byte) -60, "slide:");
}

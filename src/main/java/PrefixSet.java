/**
 * Builds one static u value from "weiß:" when the class loads.
 */
final class PrefixSet {
	static u styleAltPrefix5 = TextFactory.create((byte) -60, "wei\u00df:");
}

/**
 * Builds one static u value from "flash3:" when the class loads.
 */
final class PrefixNames {
	static u stylePrefix8 = TextFactory.create((byte) -60, "flash3:");
}

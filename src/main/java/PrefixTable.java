/**
 * Builds one static u value from "yellow:" when the class loads.
 */
final class PrefixTable {
	static u stylePrefix0 = TextFactory.create((byte) -60, "yellow:");
}

/**
 * Builds two static u values from the same "cyan:" string at class load.
 */
final class PrefixLabels {
	static u styleAltPrefix3 = TextFactory.create((byte) -60, "cyan:");
	static u stylePrefix3 = TextFactory.create((byte) -60, "cyan:");
}

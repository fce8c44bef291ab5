/**
 * Builds two static u values, from "leuchten3:" and "glow3:", at class load.
 */
final class PrefixTerms {
	static u styleAltPrefix11 = TextFactory.create((byte) -60, "leuchten3:");
	static u stylePrefix11 = TextFactory.create((byte) -60, "glow3:");
}

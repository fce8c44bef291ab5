/**
 * Holds the "glow1:" style prefix and its alternative "leuchten1:".
 */
final class TimeUtil {
	static u styleAltPrefix9 = TextFactory.create((byte) -60, "leuchten1:");
	static u stylePrefix9 = TextFactory.create((byte) -60, "glow1:");
}

/**
 * Holds the "shake:" effect prefix, its German alternative and a packet count.
 */
final class Tracking {
	static u effectAltPrefix3 = TextFactory.create((byte) -60, "sch\u00fctteln:");
	static u effectPrefix3 = TextFactory.create((byte) -60, "shake:");
	static int numberPacketCount;
}

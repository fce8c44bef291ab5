/**
 * Holds a packet counter and two chat prefix texts, English and German.
 */
final class ChatCounters {
	static int chatPacketCount;
	static u styleAltPrefix2 = TextFactory.create((byte) -60, "gr\u00fcn:");
	static u stylePrefix2 = TextFactory.create((byte) -60, "green:");
}

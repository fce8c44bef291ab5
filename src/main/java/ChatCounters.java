final class ChatCounters {
	static int chatPacketCount;
	static u styleAltPrefix2;
	static u stylePrefix2;
}

/**
 * Holds the trade chat mode that ChatPackets.readChatModes sets.
 */
final class Chat {
	static int tradeMode;
}

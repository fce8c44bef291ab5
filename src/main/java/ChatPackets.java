final class ChatPackets {
	static u commandPrefix;
	static int settingsPacketCount;
}

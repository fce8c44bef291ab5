final class SpawnRecord extends ColorCodes {
	PathEntry entry;
	int graphic;
	static ChannelTable pendingTable = new ChannelTable(4096);
	byte type;

}

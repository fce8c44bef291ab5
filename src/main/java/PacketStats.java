/**
 * Holds two shared static counters, commandPacketCount and packet75Count.
 */
final class PacketStats {
	static int commandPacketCount;
	static int packet75Count;
}

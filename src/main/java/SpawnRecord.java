final class SpawnRecord {
	PathEntry entry;
	int graphic;
	static Unk__ pendingTable;
	byte type;

	void unlink(int arg0) {
	}
}

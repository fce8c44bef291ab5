// The inventories' definitions: config group GROUP, a file an inventory, decoded once and kept.
// The file is a stream of opcodes that 0 ends: 2 the size (a short). An inventory with no file
// has size 0.
final class InventoryDefs extends ColorCodes {
	static final int GROUP = 5;
	static LruCache cache = new LruCache(64);
	int size;

	static InventoryDefs get(byte guard, int id) {
		InventoryDefs def = (InventoryDefs) cache.get(9325, id);
		if (def != null) {
			return def;
		}
		def = new InventoryDefs();
		byte[] data = ArchiveRefs.configArchive.getFileData(0, id, GROUP);
		if (data != null) {
			Buffer buffer = new Buffer(data);
			for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
				if (opcode == 2) {
					def.size = buffer.readUnsignedShort((byte) 24);
				}
			}
		}
		cache.put(def, 0, id);
		return def;
	}
}

// The items' definitions: config group 10, a file an item, each decoded once and kept.
final class ChunkTableCache {
	static LruCache cache = new LruCache(64);

	static ChunkTable get(int guard, int id) {
		ChunkTable item = (ChunkTable) cache.get(9325, id);
		if (item != null) {
			return item;
		}
		item = new ChunkTable();
		item.id = id;
		byte[] data = ArchiveRefs.configArchive.getFileData(0, id, 10);
		if (data != null) {
			item.decode(new Buffer(data));
		}
		cache.put(item, 0, id);
		if (item.certTemplate != -1) {
			item.note(get(guard, item.certTemplate), get(guard, item.certLink));
		}
		return item;
	}
}

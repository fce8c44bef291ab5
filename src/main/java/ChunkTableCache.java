final class ChunkTableCache {
	static ChunkTable get(int arg0, int arg1) {
		return null;
	}
}

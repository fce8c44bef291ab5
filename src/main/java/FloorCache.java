final class FloorCache {
	static void reset(int arg0) {
	}
}

final class NpcCache {
	static void reset(int arg0) {
	}
}

final class ObjectCache {
	static void reset(int arg0) {
	}
}

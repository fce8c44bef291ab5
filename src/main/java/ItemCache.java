final class ItemCache {
	static void reset(boolean arg0) {
	}
}

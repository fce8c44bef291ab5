final class CacheManager {
	static void clearCaches(boolean arg0) {
	}
}

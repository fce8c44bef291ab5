final class CacheConfig {
	static int[] arraySizes;
}

final class CacheConfig {
	// The scripts' arrays (opcodes 44 to 46): five of at most 5000 ints, and the size each was given.
	static int[] arraySizes = new int[5];
}

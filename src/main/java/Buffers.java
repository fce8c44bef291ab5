/**
 * Holds one shared int array, null until it is assigned.
 */
final class Buffers {
	static int[] tempBuffer;
}

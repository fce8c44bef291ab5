/**
 * Static helpers that zero part of an int array or copy part of a byte array.
 */
final class ArrayUtil {
	static void clear(int[] array, int offset, int length) {
		// end is exclusive, so a length of 0 clears nothing.
		int end = offset + length;
		for (int i = offset; i < end; i++) {
			array[i] = 0;
		}
	}
	static void copy(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}
}

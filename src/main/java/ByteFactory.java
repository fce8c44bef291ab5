/**
 * Returns a new byte array of size zeros; a negative size throws NegativeArraySizeException.
 */
final class ByteFactory {
	static byte[] create(int size, int guard) {
		return new byte[size];
	}
}

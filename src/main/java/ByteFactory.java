final class ByteFactory {
	static byte[] create(int arg0, int arg1) {
		return null;
	}
}

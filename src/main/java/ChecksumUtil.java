final class ChecksumUtil {
	static boolean initialized;

	static int crc32(int arg0, byte[] arg1, int arg2, int arg3) {
		return 0;
	}
}

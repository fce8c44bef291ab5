final class ChecksumUtil {
	static boolean initialized;
}

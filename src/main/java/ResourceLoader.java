final class ResourceLoader {
	static int leftBuffer;
}

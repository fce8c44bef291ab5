final class StringPool {
	static int lastValue;
}

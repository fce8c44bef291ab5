final class StringPool {
	static int lastValue;

	static u makeResource(byte arg0, String arg1) {
		return null;
	}
}

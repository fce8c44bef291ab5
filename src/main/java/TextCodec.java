final class TextCodec {
	static Unk__ instance;

	static u fromString(byte arg0, String arg1) {
		return null;
	}
}

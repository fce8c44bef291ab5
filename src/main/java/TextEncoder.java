final class TextEncoder {
	static void encode(int arg0, Unk__ arg1, Unk__ arg2) {
	}
}

final class TextEncoder {
	static void encode(int check, u text, Buffer out) {
		out.writeSmart((byte) 127, text.length);
		out.bufferPosition += TextCodec.instance.encode(text.data, 0, text.length, out.buffer, out.bufferPosition);
	}
}

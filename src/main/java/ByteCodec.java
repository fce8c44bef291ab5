final class ByteCodec {
	ByteCodec(Unk__ arg0) {
	}
}

/**
 * Holds one shared ByteCodec instance, null until assigned.
 */
final class TextCodec {
	static ByteCodec instance;
}

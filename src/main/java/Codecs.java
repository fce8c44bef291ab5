/**
 * Installs the given codec as the shared TextCodec.instance, replacing any earlier one.
 */
final class Codecs {
	static void install(ByteCodec codec, boolean check) {
		TextCodec.instance = codec;
	}
}

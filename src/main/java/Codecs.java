final class Codecs {
	static u bannerSpriteName;
	static u codecFileName;

	static void install(ByteCodec codec, boolean check) {
		TextCodec.instance = codec;
	}
}

final class Codecs {
	static u bannerSpriteName = TextFactory.create((byte) -60, "banner");

	static void install(ByteCodec codec, boolean check) {
		TextCodec.instance = codec;
	}
}

final class Codecs {
	static u bannerSpriteName;
	static u codecFileName;

	static void install(ByteCodec arg0, boolean arg1) {
	}
}

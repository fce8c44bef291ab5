final class TextureTexts {
	static u textureProgressText;
}

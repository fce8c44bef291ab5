/**
 * Holds the progress text "Loading textures - ", built by TextFactory.create.
 */
final class TextureTexts {
	static u textureProgressText = TextFactory.create((byte) -60, "Loading textures - ");
}

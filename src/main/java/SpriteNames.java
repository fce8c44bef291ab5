/**
 * Holds the sprite group name "compass", built by TextFactory.create.
 */
final class SpriteNames {
	static u compassSpriteName = TextFactory.create((byte) -60, "compass");
}

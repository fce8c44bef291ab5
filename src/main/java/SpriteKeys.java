/**
 * Holds the sprite group names "cross" and "flags", each built by TextFactory.create.
 */
final class SpriteKeys {
	static u crossSpriteName = TextFactory.create((byte) -60, "cross");
	static u flags = TextFactory.create((byte) -60, "flags");
}

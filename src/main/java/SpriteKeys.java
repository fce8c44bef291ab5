final class SpriteKeys {
	static u crossSpriteName;
	static int flags;
}

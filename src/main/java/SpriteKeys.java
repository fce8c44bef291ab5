final class SpriteKeys {
	static u crossSpriteName;
	static u flags;
}

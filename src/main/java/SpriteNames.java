final class SpriteNames {
	static u compassSpriteName;
}

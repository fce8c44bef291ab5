final class MinimapSprites {
	static u compassSprite;
}

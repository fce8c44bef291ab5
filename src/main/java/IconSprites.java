final class IconSprites {
	static Sprite[] icons;
}

final class IconSprites {
	static int icons;
}

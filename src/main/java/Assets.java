final class Assets {
	static Sprite[] sideIcons;
}

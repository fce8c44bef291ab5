final class Assets {
	static int compressor;
	static Sprite[] sideIcons;
}

final class Assets {
	static int compressor;
	static Unk__[] sideIcons;
}

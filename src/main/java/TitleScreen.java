final class TitleScreen {
	static int[] colorTable;
	static boolean loaded;
	static IndexedSprite logo;
	static Prefix ownerState;
}

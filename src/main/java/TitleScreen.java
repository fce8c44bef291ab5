final class TitleScreen {
	static int[] colorTable;
	static boolean loaded;
	static int logo;
	static Prefix ownerState;
	static u scrollbarText;
}

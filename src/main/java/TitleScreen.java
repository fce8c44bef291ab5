final class TitleScreen {
	static boolean loaded;
	static IndexedSprite logo;
	// The three message lines of the login box; CursorState.showMessage sets them.
	static u messageLine1 = BufferedFile.emptyText;
	static u messageLine2 = BufferedFile.emptyText;
	static u messageLine3 = BufferedFile.emptyText;
	// The number of the world the login goes to.
	static int world = 1;
	static Prefix scriptArchive;
}

final class CursorState {
	static int buttonDown;
	static int fadeTicks;
	static int hintType;
	static int mode;
	static SampleResampler resampler;
	static int[] rowWidths;
	static IndexedSprite sideFlippedV;
	static u title;

	// Identity kits: CacheLoader.loadModel reads group 3 of the config archive through
	// ClientCore.currentView, and the design screen cycles through PlayerInterface.dCount kits.
	static void loadDefinitions(boolean guard, CacheArchive config, CacheArchive models) {
		ClientCore.currentView = config;
		ActorMover.currentHandler = models;
		PlayerInterface.dCount = config.getFileCount(3, (byte) -38);
	}
	static void reset(int arg0) {
	}
	// The three message lines of the login box: the third text on top, then the first, then the
	// second (a countdown or a blank line).
	static void showMessage(byte guard, u middle, u bottom, u top) {
		TitleScreen.messageLine1 = top;
		TitleScreen.messageLine2 = middle;
		TitleScreen.messageLine3 = bottom;
	}
}

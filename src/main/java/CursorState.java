final class CursorState {
	static int buttonDown;
	static int fadeTicks;
	static int hintType;
	static int mode;
	static SampleResampler resampler;
	static int[] rowWidths;
	static IndexedSprite sideFlippedV;
	static u title;

	static void apply(byte arg0, int arg1, int arg2, int arg3) {
	}
	// Identity kits: CacheLoader.loadModel reads group 3 of the config archive through
	// ClientCore.currentView, and the design screen cycles through PlayerInterface.dCount kits.
	static void loadDefinitions(boolean guard, CacheArchive config, CacheArchive models) {
		ClientCore.currentView = config;
		ActorMover.currentHandler = models;
		PlayerInterface.dCount = config.getFileCount(3, (byte) -38);
	}
	static void reset(int arg0) {
	}
	static void showMessage(byte arg0, u arg1, u arg2, u arg3) {
	}
}

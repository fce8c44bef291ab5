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
	static void loadDefinitions(boolean arg0, CacheArchive arg1, CacheArchive arg2) {
	}
	static void reset(int arg0) {
	}
	static void showMessage(byte arg0, u arg1, u arg2, u arg3) {
	}
}

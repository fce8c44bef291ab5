final class Background extends BaseBuffer {
	int bankVolume;
	static u captionText;
	int[] exclusiveGroups;
	static u headingText;
	static u hintText;
	Instrument[] instruments;
	static u labelText;
	static ScreenBuffer mapLeftBuffer;
	static int[] matchIds;
	static int mode;
	int[] noteOffsets;
	int[] notePans;
	int[] noteVolumes;
	static u noticeText;
	static u optionText;
	static int packet50Count;
	static u priorityOption;
	static u promptText;
	static int queuedCount;
	SoundClip[] sampleSlots;
	static int targetCount;
	static u titleBoxName = TextFactory.create((byte) -60, "titlebox");
	static u titleText;
	static u warningText;

	static void applyNameHash(long arg0, int arg1) {
	}
	static Background load(CacheArchive arg0, int arg1, boolean arg2) {
		return null;
	}
	static IndexedSprite loadSprite(CacheArchive archive, int group, byte guard, int file) {
		if (!Config.loadGroup((byte) -47, archive, group, file)) {
			return null;
		}
		return SpriteLoader.decodedSprites()[0];
	}
	boolean prepare(int[] arg0, CursorState arg1, int arg2, byte[] arg3) {
		return false;
	}
	void release(int arg0) {
	}
	static void showMessage(int arg0, u arg1, byte arg2, u arg3) {
	}
}

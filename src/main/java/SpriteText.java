final class SpriteText {
	static u altLabel;
	static u backBottomName;
	static u captionText;
	static u examineText;
	static int extraTable;
	static u headingText;
	static u hintText;
	static int[] intStack;
	static u labelText;
	static Unk__ pendingRequests;
	static u promptText;
	ObjectModel renderable;
	static short[] secondaryColours;
	static u selectedSpellOption;
	static u targetOption;
	static u titleText;
	int uid;

	static void drawText(CachedResource arg0, byte arg1, int arg2, int arg3, Unk__ arg4) {
	}
	static IndexedSprite[] load(Unk__ arg0, int arg1, Unk__ arg2, Unk__ arg3) {
		return null;
	}
	static void loadButtons(Unk__ arg0, Unk__ arg1, int arg2, Unk__ arg3) {
	}
	static int loadFrames(Unk__ arg0, int arg1, CacheArchive arg2, int arg3) {
		return 0;
	}
	static IndexedSprite[] loadFrames(u arg0, int arg1, CacheArchive arg2, int arg3) {
		return null;
	}
	static void loadGlyphs(Unk__ arg0, int arg1, ResourceLoader arg2, Unk__ arg3) {
	}
}

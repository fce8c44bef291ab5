final class TextFactory {
	static CacheArchive archive;
	static u captionText;
	static u codecProgressText;
	static int currentMode;
	static u defaultOption;
	static Unk__ frameArchive;
	static u headingText;
	static u hintText;
	static int j;
	static int l;
	static u labelText;
	static int limit;
	static ScreenBuffer mapBottomBuffer;
	static u noticeText;
	static u promptText;
	static int sentCount;
	static int speed;
	static u[] stringStack;
	static u titleText;
	static Sprite[] worldButtons;

	static u a(byte arg0, String arg1) {
		return null;
	}
	static u build(byte arg0, String arg1) {
		return null;
	}
	static u create(byte arg0, String arg1) {
		return null;
	}
	static u decode(byte arg0, String arg1) {
		return null;
	}
	static u fromString(byte arg0, String arg1) {
		return null;
	}
	static u toByteString(byte arg0, String arg1) {
		return null;
	}
}

final class ChannelTable {
	static int angleX;
	static int cameraPitch;
	static int cameraY;
	static u captionText;
	static int code22Third;
	static u fallbackText;
	static u headingText;
	static int highlightColour;
	static u hintText;
	static u labelText;
	static int lastY;
	static u noticeText;
	static u promptText;
	static u titleText;

	ChannelTable(int arg0) {
	}
	Background firstEntry(int arg0) {
		return null;
	}
	DisplayFlags get(long arg0, int arg1) {
		return null;
	}
	Storage getFirst(long arg0, int arg1) {
		return null;
	}
	Storage getNext(byte arg0) {
		return null;
	}
	void insert(int arg0, byte arg1, Background arg2) {
	}
	Background lookup(int arg0, int arg1) {
		return null;
	}
	Background nextEntry(byte arg0) {
		return null;
	}
	void put(Unk__ arg0, byte arg1, DisplayFlags arg2) {
	}
}

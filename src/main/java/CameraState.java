final class CameraState {
	static u captionText;
	static u headingText;
	static u hintText;
	static u labelText;
	static u mapTopName = TextFactory.create((byte) -60, "maptop");
	static int mode;
	static u noticeText;
	static u promptText;
	static int sourceSlot;
	static u titleText;

	static int blend(int arg0, boolean arg1, int arg2, int arg3) {
		return 0;
	}
	static ObjectDef lookup(ObjectDef arg0, byte arg1) {
		return null;
	}
	static void process(int arg0) {
	}
	static void update(int arg0, int arg1, Object arg2, boolean arg3) {
	}
}

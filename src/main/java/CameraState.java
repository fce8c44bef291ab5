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
	// The component that bounds a drag of this one (script opcode 1301), or null.
	static ObjectDef lookup(ObjectDef component, byte guard) {
		return component.dragParent;
	}
	static void process(int arg0) {
	}
	static void update(int arg0, int arg1, Object arg2, boolean arg3) {
	}
}

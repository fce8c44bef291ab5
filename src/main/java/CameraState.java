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

	// Mixes two RGB colours channel by channel, weight (0 to 256) 256ths of the second: 0 gives
	// first, 256 second.
	static int blend(int first, boolean guard, int second, int weight) {
		int rest = 256 - weight;
		return ((first & 0xff00ff) * rest + (second & 0xff00ff) * weight & 0xff00ff00) + ((first & 0xff00) * rest + (second & 0xff00) * weight & 0xff0000) >>> 8;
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

final class ActiveEntities {
	static int activeSelection;
	static int angleOffset;
	static LruCache cache = new LruCache(64);
	static int cameraZ;
	static u captionText;
	static u code14Third = TextFactory.create((byte) -60, "Login refused by the server");
	static int count;
	static u headingText;
	static int[] indices = new int[32768];
	static u labelText;
	static int selectionState;
	static u titleText;

	static int[] computeOffset(ObjectDef arg0, int arg1) {
		return null;
	}
	static void reset(int arg0) {
	}
}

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

	// The component's top left in the area its interface is shown in: its place in its parent,
	// and each parent's in its own, less the parents' scroll.
	static int[] computeOffset(ObjectDef component, int guard) {
		int[] offset = { component.x, component.y };
		for (ObjectDef parent = component; parent.parentId != -1;) {
			parent = GameLoader2.getCachedEntry(-98, parent.parentId);
			offset[0] += parent.x - parent.scrollX;
			offset[1] += parent.y - parent.scrollY;
		}
		return offset;
	}
	static void reset(int guard) {
	}
}
